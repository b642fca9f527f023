// Stand-in for AdSurge SDK internals (outside code: ad SDK, obfuscated names), called only by a dead
// path of ads.bridge.DelegatingCallback: smallest bodies.
package com.adsurge.adn.s;

import android.graphics.Point;
import com.adsurge.adn.a.B;
import java.util.List;

public final class c {
    public static final class d_2 {
    }

    public static final class h {
        public interface a_2 {
            List<?> a(int index, B item, int[] values);
        }
    }

    public static List<?> a(d_2 owner, String tag, int[] ids, Point point, int index, B item, int[] values) {
        return null;
    }
}
