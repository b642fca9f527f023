// Stand-in for Firestore's client internals under a renamed package (outside code), used only by
// dead kinds of task.TaskDispatcher: the members those kinds touch, smallest bodies.
package core;

import auth.CredentialUser;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import model.DocumentKeys;

public class SyncEngineHolder {
    public LocalSync dataSync;
    public final EventManager eventManager = new EventManager();
    public SyncEngine syncEngine;

    public static class EventManager {
        public final List<Object> listeners = new ArrayList<>();
    }

    public static class SyncEngine {
        public CredentialUser currentUser;
        public final Map<Integer, List<TaskCompletionSource<Object>>> pendingWrites = new HashMap<>();
        public LocalSync dataSync;
        public RemoteStore remoteStore;

        public void applyChanges(Object documents, Object remoteEvent) {
        }
    }

    public static class LocalSync {
        public Queue queue;
        public Persistence persistence;
        public Documents localDocuments;

        public void switchUser(CredentialUser user) {
        }
    }

    public interface Queue {
        void enqueue(String name, Runnable task);
    }

    public static class Persistence {
        public List<Batch> allBatches = new ArrayList<>();
        public int nextBatchId = -1;
    }

    public static class Batch {
        public final List<Change> changes = new ArrayList<>();
    }

    public static class Change {
        public Object key;
    }

    public interface Documents {
        Object getDocuments(DocumentKeys keys);
    }

    public static class RemoteStore {
        public boolean networkEnabled;
        public final AtomicInteger onlineState = new AtomicInteger();
        public final Stream writeStream = new Stream();
        public final Stream watchStream = new Stream();

        /**
         * Empty in this stub, so networkEnabled keeps its value; Firestore's RemoteStore clears it
         * and stops its streams in disableNetwork, and sets it again in enableNetwork.
         */
        public void disableNetwork() {
        }

        public void enableNetwork() {
        }
    }

    public static class Stream {
        public void resetBackoff() {
        }
    }
}
