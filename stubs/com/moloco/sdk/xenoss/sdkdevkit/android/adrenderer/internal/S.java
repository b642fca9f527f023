// Stand-in for a Moloco SDK internal: f.a forwards a lifecycle event to its component; d.a and the
// other f.a are called only by dead kinds of app.ads.bridge.AdTaskDispatcher (smallest bodies).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

import adrender.LifecycleTarget;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import android.view.View;

public final class S {
    public static final class d {
        public static final class a {
        }

        public static Object a(View view, a value) {
            return null;
        }
    }

    public static final class f {
        public static void a(LifecycleTarget target, LifecycleOwner source, Lifecycle.Event event) {
            target.onStateChanged(source, event);
        }

        public static Object a(Lifecycle lifecycle, androidx.savedstate.a_2 owner) {
            return null;
        }
    }
}
