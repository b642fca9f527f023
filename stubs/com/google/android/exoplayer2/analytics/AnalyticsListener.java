// Stand-in for ExoPlayer 2's AnalyticsListener (outside code): the listener type and its event time.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}
