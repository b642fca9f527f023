// Stand-in for Firestore's index migration under a renamed package (outside code), used only by a
// dead kind of task.TaskDispatcher: smallest body.
package local;

public final class IndexMigrator {
    public static void migrate(Object b, Object c, Object d) {
    }
}
