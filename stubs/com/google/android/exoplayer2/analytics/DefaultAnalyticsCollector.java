// Stand-in for ExoPlayer 2's DefaultAnalyticsCollector (outside code): the obfuscated static event bodies
// that the app's merged ListenerSet events call. Which listener callback each one makes is not named
// in the app's code and AnalyticsListener has no members here, so they do nothing.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public class DefaultAnalyticsCollector {
    public static void i(AnalyticsListener.EventTime t, DecoderCounters c, AnalyticsListener l) {
    }

    public static void b(AnalyticsListener.EventTime t, DecoderCounters c, AnalyticsListener l) {
    }

    public static void p(AnalyticsListener.EventTime t, DecoderCounters c, AnalyticsListener l) {
    }

    public static void a0(AnalyticsListener.EventTime t, DecoderCounters c, AnalyticsListener l) {
    }

    public static void a(AnalyticsListener.EventTime t, String s, AnalyticsListener l) {
    }

    public static void i0(AnalyticsListener.EventTime t, String s, AnalyticsListener l) {
    }

    public static void P(AnalyticsListener.EventTime t, int i, long l2, AnalyticsListener l) {
    }

    public static void c(AnalyticsListener.EventTime t, int i, long l2, AnalyticsListener l) {
    }

    public static void d0(AnalyticsListener.EventTime t, Format f, DecoderReuseEvaluation e, AnalyticsListener l) {
    }

    public static void e0(AnalyticsListener.EventTime t, Format f, DecoderReuseEvaluation e, AnalyticsListener l) {
    }
}
