/*
 * Stores a target, a String and two long values in a Runnable whose run() forwards them, in that
 * order, to one of ten branches picked by the constructor's type. The branches cover audio and
 * video renderer event dispatchers from several packages plus other listeners; each casts target
 * to its own class, so a type paired with the wrong target fails with ClassCastException at run
 * time.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.adsurge.adn.v.n_2;
import com.yandex.mobile.ads.impl.bg_2;
import com.yandex.mobile.ads.impl.z82;

public final class i implements Runnable {
    // Selects which call run() makes.
    public final int type;
    public final Object target;
    public final String name;
    public final long positionMs;
    public final long durationMs;

    /**
     * Every field is final and set only here; the name and both longs reach each branch unchanged.
     */
    public i(Object target, String name, long positionMs, long durationMs, int type) {
        this.type = type;
        this.target = target;
        this.name = name;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AudioRendererEventListener.EventDispatcher.k((AudioRendererEventListener.EventDispatcher) this.target, this.name, this.positionMs, this.durationMs);
                return;
            case 1:
                VideoRendererEventListener.EventDispatcher.a((VideoRendererEventListener.EventDispatcher) this.target, this.name, this.positionMs, this.durationMs);
                return;
            case 2:
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher.j((com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) this.target, this.name, this.positionMs, this.durationMs);
                return;
            case 3:
                com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher.h((com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher) this.target, this.name, this.positionMs, this.durationMs);
                return;
            case 4:
                bg_2.a_2.i((bg_2.a_2) this.target, this.name, this.positionMs, this.durationMs);
                return;
            case 5:
                z82.a_2.f((z82.a_2) this.target, this.name, this.positionMs, this.durationMs);
                return;
            case 6:
                // Branch 6 calls instance method b on the target instead of a static helper;
                // reading the longs into locals first does not change the values passed.
                long position = this.positionMs;
                long duration = this.durationMs;
                ((n_2.a_2) this.target).b(this.name, position, duration);
                return;
            case 7:
                io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.a((io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) this.target, this.name, this.positionMs, this.durationMs);
                return;
            case 8:
                io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher.h((io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher) this.target, this.name, this.positionMs, this.durationMs);
                return;
            // Types outside 0 to 8, negatives included, land here and also call an instance method
            // b, on a different target class than branch 6.
            default:
                ((com.adsurge.adn.m.e_2.a_2) this.target).b(this.name, this.positionMs, this.durationMs);
                return;
        }
    }
}
