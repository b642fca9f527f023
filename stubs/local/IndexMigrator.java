// Stand-in for Firestore's index migration under a renamed package (outside code), used only by a
// dead kind of task.TaskDispatcher and a dead case of app.bridge3.DelegatingAdapter: smallest bodies.
package local;

public final class IndexMigrator {
    public static void migrate(Object b, Object c, Object d) {
    }

    public void runTransaction(String action, Runnable task) {
        task.run();
    }
}
