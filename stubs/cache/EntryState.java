// Stand-in for a resource cache's entry state (outside code, renamed package).
package cache;

public interface EntryState {
    boolean isPinned();
}
