/*
 * Delivers an event time and decoder counters to an analytics listener. A type code chosen at
 * construction selects one of four DefaultAnalyticsCollector callbacks.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class p_2 implements ListenerSet.Event {
    public final int b;
    public final AnalyticsListener.EventTime c;
    public final DecoderCounters d;

    /**
     * The type code sits between the event time and the counters in the parameter order, unlike
     * the field order.
     */
    public p_2(AnalyticsListener.EventTime eventTime, int type, DecoderCounters decoderCounters) {
        this.b = type;
        this.c = eventTime;
        this.d = decoderCounters;
    }

    @Override
    public final void invoke(Object listener) {
        // Codes 0, 1 and 2 each map to their own helper; any other value, including a negative
        // one, falls to a0.
        switch (this.b) {
            case 0:
                DefaultAnalyticsCollector.i(this.c, this.d, (AnalyticsListener) listener);
                return;
            case 1:
                DefaultAnalyticsCollector.b(this.c, this.d, (AnalyticsListener) listener);
                return;
            case 2:
                DefaultAnalyticsCollector.p(this.c, this.d, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.a0(this.c, this.d, (AnalyticsListener) listener);
                return;
        }
    }
}
