// Stand-in for Firestore's local-store start steps under a renamed package (outside code), used only
// by a dead kind of task.TaskDispatcher: smallest body.
package local;

import core.SyncEngineHolder;

public class StartTask implements Runnable {
    public StartTask(SyncEngineHolder.LocalSync store, int step) {
    }

    @Override
    public void run() {
    }
}
