// Stand-in for the Play age signals library's service client, under the package the code names
// (outside code: Play age signals). It has a connection only where the Play Store is installed.
package agesignals;

import android.content.Context;
import android.util.Log;
import com.google.android.gms.internal.playcore_age_signals.zzo;
import com.google.android.gms.internal.playcore_age_signals.zzr;
import java.util.Locale;

public final class AgeSignalsService {
    public static final Logger logger = new Logger();
    public final Context context;
    public final zzo connection;

    public AgeSignalsService(Context context) {
        this.context = context;
        this.connection = zzr.isPlayStoreInstalled(context) ? new zzo(context) : null;
    }

    public static final class Logger {
        public void zza(String format, Object... args) {
            Log.i("AgeSignalsService", String.format(Locale.US, format, args));
        }
    }
}
