// Stand-in for a Firestore remote-store completion callback (outside code, renamed package).
package callbacks;

import com.google.android.gms.tasks.Task;

public class RemoteStoreCallback {
    public final Object config;
    public Task<?> completed;

    public RemoteStoreCallback(Object config) {
        this.config = config;
    }

    public void onComplete(Task<?> task) {
        completed = task;
    }
}
