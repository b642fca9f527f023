/*
 * Implements every video renderer callback shown by forwarding it, with this listener as the first
 * argument, to a matching static method in the video package's l class. No state is kept and no
 * argument is changed, so the listener behaves exactly as those static methods do. There is one
 * helper per callback, named a to k in the order the callbacks appear.
 */
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

public final class g_2 implements VideoRendererEventListener {
    @Override // com.google.android.exoplayer2.video.VideoRendererEventListener
    public final void onDroppedFrames(int count, long time) {
        // count and time are passed on in the same order they arrive.
        com.google.android.exoplayer2.video.l.a(this, count, time);
    }

    @Override // com.google.android.exoplayer2.video.VideoRendererEventListener
    public final void onRenderedFirstFrame(Object output, long time) {
        com.google.android.exoplayer2.video.l.b(this, output, time);
    }

    @Override // com.google.android.exoplayer2.video.VideoRendererEventListener
    public final void onVideoCodecError(Exception exc) {
        com.google.android.exoplayer2.video.l.c(this, exc);
    }

    @Override // com.google.android.exoplayer2.video.VideoRendererEventListener
    public final void onVideoDecoderInitialized(String name, long timestamp, long duration) {
        // The name, timestamp and duration are passed through unchanged and in order.
        com.google.android.exoplayer2.video.l.d(this, name, timestamp, duration);
    }

    @Override // com.google.android.exoplayer2.video.VideoRendererEventListener
    public final void onVideoDecoderReleased(String name) {
        com.google.android.exoplayer2.video.l.e(this, name);
    }

    @Override // com.google.android.exoplayer2.video.VideoRendererEventListener
    public final void onVideoDisabled(DecoderCounters decoderCounters) {
        com.google.android.exoplayer2.video.l.f(this, decoderCounters);
    }

    @Override // com.google.android.exoplayer2.video.VideoRendererEventListener
    public final void onVideoEnabled(DecoderCounters decoderCounters) {
        com.google.android.exoplayer2.video.l.g(this, decoderCounters);
    }

    @Override // com.google.android.exoplayer2.video.VideoRendererEventListener
    public final void onVideoFrameProcessingOffset(long offset, int count) {
        // offset stays first and count second, matching the callback's parameter order.
        com.google.android.exoplayer2.video.l.h(this, offset, count);
    }

    @Override // com.google.android.exoplayer2.video.VideoRendererEventListener
    public final void onVideoInputFormatChanged(Format format) {
        com.google.android.exoplayer2.video.l.i(this, format);
    }

    @Override // com.google.android.exoplayer2.video.VideoRendererEventListener
    public final void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        // The two onVideoInputFormatChanged overloads go to different helpers, i and j, so
        // changing format handling means looking at both.
        com.google.android.exoplayer2.video.l.j(this, format, decoderReuseEvaluation);
    }

    @Override // com.google.android.exoplayer2.video.VideoRendererEventListener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        com.google.android.exoplayer2.video.l.k(this, videoSize);
    }
}
