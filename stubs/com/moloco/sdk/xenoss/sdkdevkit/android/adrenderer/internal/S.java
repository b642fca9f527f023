// Stand-in for a Moloco SDK internal: f.a forwards a lifecycle event to its component.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

import adrender.LifecycleTarget;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class S {
    public static final class f {
        public static void a(LifecycleTarget target, LifecycleOwner source, Lifecycle.Event event) {
            target.onStateChanged(source, event);
        }
    }
}
