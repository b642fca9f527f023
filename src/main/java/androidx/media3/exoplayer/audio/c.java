/*
 * Wraps a long value and one target object in a Runnable whose run() hands the value to one of
 * eleven branches, chosen by the type fixed at construction. Each branch casts target to the class
 * it expects, so a mismatched type and target throws ClassCastException only when run() executes,
 * not when the object is built.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

import com.ironsource.La;
import com.ogury.ad.internal.w9_2;
import com.yandex.mobile.ads.impl.bg_2;
import com.yandex.mobile.ads.impl.i50;

import kotlin.jvm.functions.Function0;

import app.log.ApiUtils;

public final class c implements Runnable {
    // Selects which call run() makes.
    public final int type;
    public final long timeUs;
    public final Object target;

    /**
     * Shortcut for branch 6, the only branch whose target must be a Function0; it fixes type to 6
     * so the target and the branch always match.
     */
    public c(long timeUs, Function0 target) {
        this.type = 6;
        this.timeUs = timeUs;
        this.target = target;
    }

    @Override
    public final void run() {
        long timeUs = this.timeUs;
        Object target = this.target;
        switch (this.type) {
            case 0:
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) target, timeUs);
                return;
            case 1:
                PreloadMediaSource.d((PreloadMediaSource) target, timeUs);
                return;
            case 2:
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher.a((com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) target, timeUs);
                return;
            case 3:
                com.google.android.material.datepicker.h picker = (com.google.android.material.datepicker.h) target;
                // Spaces in the formatted date become U+00A0 no-break spaces, so text layout keeps
                // the date on one line; the one-element array feeds the single argument of the
                // format string picker.f below.
                Object[] args = new Object[]{ApiUtils.formatDateForPicker(timeUs).replace(' ', '\u00a0')};
                String format = String.format(picker.f, args);
                picker.b.setError(format);
                picker.a();
                return;
            case 4:
                La.p((La) target, timeUs);
                return;
            case 5:
                bg_2.a_2.h((bg_2.a_2) target, timeUs);
                return;
            case 6:
                i50.b(timeUs, (Function0) target);
                return;
            case 7:
                w9_2.a((w9_2) target, timeUs);
                return;
            case 8:
                io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.h((io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) target, timeUs);
                return;
            case 9:
                io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource.d((io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource) target, timeUs);
                return;
            // Any type outside 0 to 9, negatives included, lands here, so an unknown type is not
            // rejected but treated as this listener call.
            default:
                ((com.adsurge.adn.m.e_2.a_2) target).a(timeUs);
                return;
        }
    }

    public c(Object target, long timeUs, int type) {
        this.type = type;
        this.target = target;
        this.timeUs = timeUs;
    }
}
