/*
 * Static helpers that each set one property on a platform RenderNode (camera distance, ambient
 * shadow color, outline, clip-to-outline, Z rotation or X translation), or in the case of l, on a
 * View.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.view.View;

public abstract class e_2 {
    public static void h(RenderNode renderNode, float distance) {
        renderNode.setCameraDistance(distance);
    }

    public static void i(RenderNode renderNode, int shadowColor) {
        renderNode.setAmbientShadowColor(shadowColor);
    }

    public static void j(RenderNode renderNode, android.graphics.Outline outline) {
        renderNode.setOutline(outline);
    }

    public static void k(RenderNode renderNode, boolean shouldClip) {
        renderNode.setClipToOutline(shouldClip);
    }

    /**
     * The flag is always false, so this helper only turns force dark off and can never turn it on.
     */
    public static void l(View view) {
        view.setForceDarkAllowed(false);
    }

    public static void s(RenderNode renderNode, float rotation) {
        renderNode.setRotationZ(rotation);
    }

    public static void w(RenderNode renderNode, float dx) {
        renderNode.setTranslationX(dx);
    }
}
