// Stand-in for the SafeDK ad-quality SDK bridge that its build plugin calls from the application (outside code).
package com.safedk.android.internal;

import android.content.Context;

public final class DexBridge {
    private static volatile Context appContext;

    public static void appClassOnCreateBefore(Context application) {
        appContext = application;
    }
}
