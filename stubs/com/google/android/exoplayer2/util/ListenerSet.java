// Stand-in for ExoPlayer 2's ListenerSet (outside code: the app carries ExoPlayer internals under
// obfuscated names, so this stand-in replaces the package): the event type dispatched to listeners.
package com.google.android.exoplayer2.util;

public final class ListenerSet<T> {
    public interface Event<T> {
        void invoke(T listener);
    }
}
