// Stand-in for the Play age signals library's service connection (outside code: Play age signals).
// It binds to the Play Store's age-signals service and asks it, over the binder, for this app's
// age signals; the answer (a Bundle) goes to the callback.
package com.google.android.gms.internal.playcore_age_signals;

import agesignals.AgeSignalsCallback;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzo {
    public static final String ACTION = "com.google.android.play.agesignals.BIND_AGE_SIGNALS_SERVICE";
    private final Context context;

    public zzo(Context context) {
        this.context = context;
    }

    public void zzt(AgeSignalsCallback callback, TaskCompletionSource<?> source) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    if (binder == null) {
                        callback.onError(-5);
                        return;
                    }
                    data.writeString(context.getPackageName());
                    binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    callback.onResult(reply.readBundle(zzo.class.getClassLoader()));
                } catch (Exception e) {
                    callback.onError(-100);
                } finally {
                    data.recycle();
                    reply.recycle();
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(ACTION).setPackage(zzr.PLAY_STORE);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            callback.onError(-5);
        }
    }
}
