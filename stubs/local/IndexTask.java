// Stand-in for Firestore's index configuration step under a renamed package (outside code), used
// only by a dead kind of task.TaskDispatcher: smallest body.
package local;

import core.SyncEngineHolder;
import java.util.ArrayList;

public class IndexTask implements Runnable {
    public IndexTask(SyncEngineHolder.LocalSync store, ArrayList<?> indexes, int kind) {
    }

    @Override
    public void run() {
    }
}
