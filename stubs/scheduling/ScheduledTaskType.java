// Stand-in for Firestore's AsyncQueue TimerId (outside code, renamed package).
package scheduling;

public enum ScheduledTaskType {
    INDEX_BACKFILL,
    GARBAGE_COLLECTION
}
