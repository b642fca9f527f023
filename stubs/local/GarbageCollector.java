// Stand-in for a Firestore local-store class under a renamed package (outside code).
package local;

public abstract class GarbageCollector {
    public static final long INITIAL_DELAY = 60_000L;

    public abstract void collect(LocalStore store);
}
