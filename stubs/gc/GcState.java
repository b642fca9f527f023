// Stand-in for Firestore's garbage-collection scheduler (outside code, renamed package).
package gc;

import local.GarbageCollector;
import local.LocalStore;
import scheduling.AsyncScheduler;

public class GcState {
    public LocalStore localStore;
    public GarbageCollector collector;
    public AsyncScheduler scheduler;
    public Object task;
    public boolean hasRun;
}
