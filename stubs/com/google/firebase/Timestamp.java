// Stand-in for Firebase's Timestamp (outside code): seconds and nanoseconds.
package com.google.firebase;

public final class Timestamp {
    public final long seconds;
    public final int nanoseconds;

    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }
}
