// Stand-in for the Play age signals library's Play Store lookup (outside code: Play age signals).
package com.google.android.gms.internal.playcore_age_signals;

import android.content.Context;
import android.content.pm.PackageManager;

public final class zzr {
    public static final String PLAY_STORE = "com.android.vending";

    /** The installed Play Store's version code, 0 when it is missing. */
    public static int zza(Context context) {
        try {
            return (int) context.getPackageManager().getPackageInfo(PLAY_STORE, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isPlayStoreInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
