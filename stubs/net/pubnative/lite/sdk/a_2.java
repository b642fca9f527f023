// Stand-in for a merged callback class the app carried under this name (outside code).
package net.pubnative.lite.sdk;

import callbacks.RemoteStoreCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import local.GarbageCollector;
import local.LocalStore;

public class a_2 implements Runnable, OnCompleteListener<Object> {
    private final int kind;
    private final Object a;
    private final Object b;

    public a_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind == 26) {
            ((GarbageCollector) b).collect((LocalStore) a);
        }
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (kind == 13) {
            ((RemoteStoreCallback) b).onComplete(task);
        }
    }
}
