// Stand-in for DivKit's ReleaseManager: views bound to a lifecycle are released when it is destroyed.
package com.yandex.div.core.view2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class ReleaseManager {
    public boolean released;

    public static void a(ReleaseManager manager, LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) manager.released = true;
    }
}
