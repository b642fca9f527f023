/*
 * Sends an event time, an int and a long to an analytics listener. Which constructor built the
 * object decides which DefaultAnalyticsCollector callback runs.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class r_2 implements ListenerSet.Event {
    public final int b;
    public final AnalyticsListener.EventTime c;
    public final int e;
    public final long d;

    /**
     * The int-then-long parameter order fixes type 0, which routes to P.
     */
    public r_2(AnalyticsListener.EventTime eventTime, int windowIndex, long positionMs) {
        this.b = 0;
        this.c = eventTime;
        this.e = windowIndex;
        this.d = positionMs;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.b) {
            case 0:
                DefaultAnalyticsCollector.P(this.c, this.e, this.d, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.c(this.c, this.e, this.d, (AnalyticsListener) listener);
                return;
        }
    }

    /**
     * The long-then-int order fixes type 1, which routes to c, so the two overloads differ only in
     * parameter order.
     */
    public r_2(AnalyticsListener.EventTime eventTime, long positionMs, int windowIndex) {
        this.b = 1;
        this.c = eventTime;
        this.d = positionMs;
        this.e = windowIndex;
    }
}
