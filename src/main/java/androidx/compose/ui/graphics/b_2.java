/*
 * Static helpers that each forward one call to a platform API: creating and changing
 * ContentInfo.Builder instances, casting to OutcomeReceiver, and setting a RenderNode's render
 * effect. The setters D, u, v, w and x need a builder made by k or l, and they change that builder
 * in place.
 */
package androidx.compose.ui.graphics;

import android.content.ClipData;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;

public abstract class b_2 {
    public static void D(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    /**
     * A non-OutcomeReceiver argument throws ClassCastException, while null passes through
     * unchanged.
     */
    public static OutcomeReceiver j(Object obj) {
        return (OutcomeReceiver) obj;
    }

    public static ContentInfo.Builder k(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static ContentInfo.Builder l(ContentInfo payload) {
        return new ContentInfo.Builder(payload);
    }

    public static void r() {
    }

    /**
     * The platform RenderEffect is written out in full because this package declares its own
     * RenderEffect type.
     */
    public static void t(RenderNode renderNode, android.graphics.RenderEffect effect) {
        renderNode.setRenderEffect(effect);
    }

    public static void u(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }

    public static void v(ContentInfo.Builder builder, ClipData clip) {
        builder.setClip(clip);
    }

    public static void w(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void x(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
