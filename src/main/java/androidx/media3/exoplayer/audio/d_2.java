/*
 * Holds a target, an int and two long values in a Runnable whose run() forwards all three values
 * to one of seven branches picked by the type given to the constructor. Each branch casts target
 * to its own class, so a wrong pairing surfaces as ClassCastException at run time.
 */
package androidx.media3.exoplayer.audio;

import io.bidmachine.media3.exoplayer.upstream.BandwidthMeter;

public final class d_2 implements Runnable {
    // Selects which call run() makes.
    public final int type;
    public final Object target;
    public final int index;
    public final long positionUs;
    public final long durationUs;

    /**
     * Argument order differs from the field layout in that type comes last; all fields are final
     * and set once here.
     */
    public d_2(Object target, int index, long positionUs, long durationUs, int type) {
        this.type = type;
        this.target = target;
        this.index = index;
        this.positionUs = positionUs;
        this.durationUs = durationUs;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AudioRendererEventListener.EventDispatcher.b((AudioRendererEventListener.EventDispatcher) this.target, this.index, this.positionUs, this.durationUs);
                return;
            case 1:
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher.f((com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) this.target, this.index, this.positionUs, this.durationUs);
                return;
            case 2: {
                // Copying the longs to locals first passes the same values as the other branches;
                // it changes only the order of reads, not the result.
                long position = this.positionUs;
                long duration = this.durationUs;
                com.adsurge.adn.t.c.a_2.a_3.a((com.adsurge.adn.t.c.a_2.a_3.a_4) this.target, this.index, position, duration);
                return;
            }
            case 3:
                io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.i((io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) this.target, this.index, this.positionUs, this.durationUs);
                return;
            case 4:
                BandwidthMeter.EventListener.EventDispatcher.a((BandwidthMeter.EventListener.EventDispatcher.a_2) this.target, this.index, this.positionUs, this.durationUs);
                return;
            case 5:
                com.google.android.exoplayer2.upstream.BandwidthMeter.EventListener.EventDispatcher.a((com.google.android.exoplayer2.upstream.a_2) this.target, this.index, this.positionUs, this.durationUs);
                return;
            // Every type other than 0 to 5, negatives included, reaches this listener call rather
            // than being rejected.
            default: {
                long position = this.positionUs;
                long duration = this.durationUs;
                ((com.adsurge.adn.m.e_2.a_2) this.target).a(this.index, position, duration);
                return;
            }
        }
    }
}
