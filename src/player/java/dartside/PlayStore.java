// The host's part: the device's Play Store, installed at a current version, with a stand-in of its
// age-signals service. The service answers the status that -Dagesignals.status names (VERIFIED,
// SUPERVISED, SUPERVISED_APPROVAL_PENDING, SUPERVISED_APPROVAL_DENIED or UNKNOWN); without it,
// UNKNOWN, as Play answers when it cannot tell.
package dartside;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import java.util.List;

final class PlayStore extends Binder {
    private static final String PACKAGE = "com.android.vending";
    private static final List<String> STATUSES = List.of(
            "VERIFIED", "SUPERVISED", "SUPERVISED_APPROVAL_PENDING", "SUPERVISED_APPROVAL_DENIED", "UNKNOWN");

    static void install(Application app) {
        PackageInfo store = new PackageInfo();
        store.packageName = PACKAGE;
        store.setLongVersionCode(84000000L);
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.play.agesignals.BIND_AGE_SIGNALS_SERVICE").setPackage(PACKAGE),
                new ComponentName(PACKAGE, PACKAGE + ".AgeSignalsService"), new PlayStore());
    }

    /** The asking app's package name in, its age signals out. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        String status = System.getProperty("agesignals.status", "UNKNOWN");
        if (!STATUSES.contains(status)) {
            throw new IllegalArgumentException("agesignals.status is none of " + STATUSES);
        }
        Bundle answer = new Bundle();
        answer.putInt("user_status", STATUSES.indexOf(status));
        reply.writeBundle(answer);
        return true;
    }
}
