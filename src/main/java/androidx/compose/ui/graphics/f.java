/*
 * Default bodies for GraphicsLayerScope members, each taking the scope as its first argument. a
 * and c return the default shadow color and b returns null. The setters d, e and f ignore their
 * arguments, so values written through them never appear in later reads. g, h, i, l, m and n
 * forward to a through f. The remaining methods pass the scope and value to the matching helpers
 * in androidx.compose.ui.unit.a_2.
 */
package androidx.compose.ui.graphics;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.unit.DpRect;

public abstract class f {
    public static long a(GraphicsLayerScope graphicsLayerScope) {
        return GraphicsLayerScopeKt.getDefaultShadowColor();
    }

    /**
     * Null means no render effect, so callers that read through b or h must handle null.
     */
    public static RenderEffect b(GraphicsLayerScope graphicsLayerScope) {
        return null;
    }

    public static long c(GraphicsLayerScope graphicsLayerScope) {
        return GraphicsLayerScopeKt.getDefaultShadowColor();
    }

    /**
     * The value is discarded, so after calling d the shadow color read through a or g is still the
     * default.
     */
    public static void d(GraphicsLayerScope graphicsLayerScope, long value) {
    }

    public static void e(GraphicsLayerScope graphicsLayerScope, RenderEffect renderEffect) {
    }

    public static void f(GraphicsLayerScope graphicsLayerScope, long value) {
    }

    /**
     * The forwarding pairs are g to a, h to b, i to c, l to d, m to e and n to f, so a change to
     * any of a through f also changes its partner.
     */
    public static long g(GraphicsLayerScope graphicsLayerScope) {
        return a(graphicsLayerScope);
    }

    public static RenderEffect h(GraphicsLayerScope graphicsLayerScope) {
        return b(graphicsLayerScope);
    }

    public static long i(GraphicsLayerScope graphicsLayerScope) {
        return c(graphicsLayerScope);
    }

    /**
     * j and k return ints from a long or float value, and o through y return float, long or Rect
     * results. Each result is computed entirely by the unit helper, with this scope as its first
     * argument.
     */
    public static int j(GraphicsLayerScope graphicsLayerScope, long value) {
        return androidx.compose.ui.unit.a_2.a(graphicsLayerScope, value);
    }

    public static int k(GraphicsLayerScope graphicsLayerScope, float value) {
        return androidx.compose.ui.unit.a_2.b(graphicsLayerScope, value);
    }

    public static void l(GraphicsLayerScope graphicsLayerScope, long value) {
        d(graphicsLayerScope, value);
    }

    public static void m(GraphicsLayerScope graphicsLayerScope, RenderEffect renderEffect) {
        e(graphicsLayerScope, renderEffect);
    }

    public static void n(GraphicsLayerScope graphicsLayerScope, long value) {
        f(graphicsLayerScope, value);
    }

    public static float o(GraphicsLayerScope graphicsLayerScope, long value) {
        return androidx.compose.ui.unit.a_2.c(graphicsLayerScope, value);
    }

    public static float p(GraphicsLayerScope graphicsLayerScope, float value) {
        return androidx.compose.ui.unit.a_2.d(graphicsLayerScope, value);
    }

    public static float q(GraphicsLayerScope graphicsLayerScope, int value) {
        return androidx.compose.ui.unit.a_2.e(graphicsLayerScope, value);
    }

    public static long r(GraphicsLayerScope graphicsLayerScope, long value) {
        return androidx.compose.ui.unit.a_2.f(graphicsLayerScope, value);
    }

    public static float s(GraphicsLayerScope graphicsLayerScope, long value) {
        return androidx.compose.ui.unit.a_2.g(graphicsLayerScope, value);
    }

    public static float t(GraphicsLayerScope graphicsLayerScope, float value) {
        return androidx.compose.ui.unit.a_2.h(graphicsLayerScope, value);
    }

    public static Rect u(GraphicsLayerScope graphicsLayerScope, DpRect dpRect) {
        return androidx.compose.ui.unit.a_2.i(graphicsLayerScope, dpRect);
    }

    public static long v(GraphicsLayerScope graphicsLayerScope, long value) {
        return androidx.compose.ui.unit.a_2.j(graphicsLayerScope, value);
    }

    public static long w(GraphicsLayerScope graphicsLayerScope, float value) {
        return androidx.compose.ui.unit.a_2.k(graphicsLayerScope, value);
    }

    public static long x(GraphicsLayerScope graphicsLayerScope, float value) {
        return androidx.compose.ui.unit.a_2.l(graphicsLayerScope, value);
    }

    public static long y(GraphicsLayerScope graphicsLayerScope, int value) {
        return androidx.compose.ui.unit.a_2.m(graphicsLayerScope, value);
    }
}
