// Stand-in for Firestore's index-backfill scheduler (outside code, renamed package).
package backfill;

import local.IndexBackfiller;
import scheduling.AsyncScheduler;

public class BackfillScheduler {
    public IndexBackfiller backfiller;
    public AsyncScheduler scheduler;
    public Object task;
}
