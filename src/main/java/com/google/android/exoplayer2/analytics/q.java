/*
 * Passes an event time and a string to an analytics listener, using the type code to pick between
 * two DefaultAnalyticsCollector callbacks.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class q implements ListenerSet.Event {
    public final int b;
    public final AnalyticsListener.EventTime c;
    public final String d;

    public q(AnalyticsListener.EventTime eventTime, String value, int type) {
        this.b = type;
        this.c = eventTime;
        this.d = value;
    }

    @Override
    public final void invoke(Object listener) {
        // Only 0 selects a; every other code goes to i0.
        switch (this.b) {
            case 0:
                DefaultAnalyticsCollector.a(this.c, this.d, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.i0(this.c, this.d, (AnalyticsListener) listener);
                return;
        }
    }
}
