// Stand-in for a disk cache's snapshot wrapper (outside code, renamed package).
package cache;

public class CacheResult {
    public final Object snapshot;

    public CacheResult(Object snapshot) {
        this.snapshot = snapshot;
    }
}
