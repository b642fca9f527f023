/*
 * Forwards an event time, a format and a decoder reuse evaluation to an analytics listener. The
 * type code given at construction picks which of two DefaultAnalyticsCollector callbacks receives
 * them.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class e_2 implements ListenerSet.Event {
    public final int b;
    public final AnalyticsListener.EventTime c;
    public final Format d;
    public final DecoderReuseEvaluation e;

    public e_2(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, int type) {
        this.b = type;
        this.c = eventTime;
        this.d = format;
        this.e = decoderReuseEvaluation;
    }

    @Override
    public final void invoke(Object listener) {
        // Only 0 selects d0. Every other code, including negative ones, falls through to e0.
        switch (this.b) {
            case 0:
                DefaultAnalyticsCollector.d0(this.c, this.d, this.e, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.e0(this.c, this.d, this.e, (AnalyticsListener) listener);
                return;
        }
    }
}
