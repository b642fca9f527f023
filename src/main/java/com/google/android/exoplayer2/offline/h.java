/*
 * Implements the audio renderer callbacks by forwarding each one, with this listener as the first
 * argument and the rest unchanged, to a static method in the audio package's i class. Helper
 * letters follow the declared order of the callbacks from a to k, with one exception: the
 * two-argument onAudioInputFormatChanged, declared last, uses g, so the callbacks after the
 * one-argument overload shift up by one letter.
 */
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public final class h implements AudioRendererEventListener {
    @Override // com.google.android.exoplayer2.audio.AudioRendererEventListener
    public final void onAudioCodecError(Exception exc) {
        com.google.android.exoplayer2.audio.i.a(this, exc);
    }

    @Override // com.google.android.exoplayer2.audio.AudioRendererEventListener
    public final void onAudioDecoderInitialized(String name, long timestamp, long duration) {
        com.google.android.exoplayer2.audio.i.b(this, name, timestamp, duration);
    }

    @Override // com.google.android.exoplayer2.audio.AudioRendererEventListener
    public final void onAudioDecoderReleased(String name) {
        com.google.android.exoplayer2.audio.i.c(this, name);
    }

    @Override // com.google.android.exoplayer2.audio.AudioRendererEventListener
    public final void onAudioDisabled(DecoderCounters decoderCounters) {
        com.google.android.exoplayer2.audio.i.d(this, decoderCounters);
    }

    @Override // com.google.android.exoplayer2.audio.AudioRendererEventListener
    public final void onAudioEnabled(DecoderCounters decoderCounters) {
        com.google.android.exoplayer2.audio.i.e(this, decoderCounters);
    }

    @Override // com.google.android.exoplayer2.audio.AudioRendererEventListener
    public final void onAudioInputFormatChanged(Format format) {
        // The one-argument format change goes to f, while the overload with a reuse evaluation
        // goes to g.
        com.google.android.exoplayer2.audio.i.f(this, format);
    }

    @Override // com.google.android.exoplayer2.audio.AudioRendererEventListener
    public final void onAudioPositionAdvancing(long time) {
        // The position time goes to h, skipping g, which the format overload below uses.
        com.google.android.exoplayer2.audio.i.h(this, time);
    }

    @Override // com.google.android.exoplayer2.audio.AudioRendererEventListener
    public final void onAudioSinkError(Exception exc) {
        com.google.android.exoplayer2.audio.i.i(this, exc);
    }

    @Override // com.google.android.exoplayer2.audio.AudioRendererEventListener
    public final void onAudioUnderrun(int size, long first, long second) {
        // size and both long values keep their order on the way through.
        com.google.android.exoplayer2.audio.i.j(this, size, first, second);
    }

    @Override // com.google.android.exoplayer2.audio.AudioRendererEventListener
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        com.google.android.exoplayer2.audio.i.k(this, enabled);
    }

    @Override // com.google.android.exoplayer2.audio.AudioRendererEventListener
    public final void onAudioInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        com.google.android.exoplayer2.audio.i.g(this, format, decoderReuseEvaluation);
    }
}
