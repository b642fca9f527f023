/*
 * Carries a target and a boolean flag in a Runnable whose run() passes the flag to one of fifteen
 * branches selected by the type fixed at construction. Most branches are one static call that
 * casts target to the class the branch expects; branches 11, 12 and the default call an instance
 * method a on the target, and branch 13 stores the flag directly into a settings field.
 */
package androidx.media3.exoplayer.audio;

import android.content.Context;
import android.view.ViewGroup;

import com.adsurge.adn.k.O;
import com.adsurge.adn.k.P;
import com.applovin.impl.y3_2;
import com.inmobi.media.Wg;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.vungle.ads.internal.ui.VungleWebClient;
import com.yandex.mobile.ads.impl.bg_2;
import com.yandex.mobile.ads.impl.da2;

import io.appmetrica.analytics.impl.Lb;
import io.bidmachine.util.Executable;
import io.bidmachine.util.appintents.IntentUtilsKt;

import sync.SyncEngineHolder;

public final class h implements Runnable {
    // Selects which call run() makes.
    public final int type;
    public final Object target;
    public final boolean enabled;

    /**
     * General constructor; type leads here, whereas the other constructor takes the flag first and
     * fixes type.
     */
    public h(int type, Object target, boolean enabled) {
        this.type = type;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) this.target, this.enabled);
                return;
            case 1:
                y3_2.j((y3_2) this.target, this.enabled);
                return;
            case 2:
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher.g((com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) this.target, this.enabled);
                return;
            case 3:
                VastVideoAdPlayerView.c((VastVideoAdPlayerView) this.target, this.enabled);
                return;
            case 4:
                VungleWebClient.b(this.enabled, (VungleWebClient) this.target);
                return;
            case 5:
                bg_2.a_2.e((bg_2.a_2) this.target, this.enabled);
                return;
            case 6:
                // Target is a plain ViewGroup here, and a Context in branch 10, so those branches
                // accept platform objects rather than a dedicated class.
                da2.c((ViewGroup) this.target, this.enabled);
                return;
            case 7:
                Lb.a((Lb) this.target, this.enabled);
                return;
            case 8:
                io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.e((io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) this.target, this.enabled);
                return;
            case 9:
                IntentUtilsKt.b((Executable) this.target, this.enabled);
                return;
            case 10:
                Wg.a((Context) this.target, this.enabled);
                return;
            case 11:
                ((O) this.target).a(this.enabled);
                return;
            case 12:
                ((P) this.target).a(this.enabled);
                return;
            case 13:
                ((SyncEngineHolder) this.target).engine.settings.enabled = this.enabled;
                return;
            default:
                ((com.adsurge.adn.m.e_2.a_2) this.target).a(this.enabled);
                return;
        }
    }

    /**
     * Builds a branch-4 instance; the flag comes first to match the argument order of the call
     * that branch makes.
     */
    public h(boolean enabled, VungleWebClient target) {
        this.type = 4;
        this.enabled = enabled;
        this.target = target;
    }
}
