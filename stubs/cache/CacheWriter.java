// Stand-in for a disk LRU cache's editor (outside code, renamed package).
package cache;

public class CacheWriter {
    public Object cache;
    public Object entry;
    public Object value;

    /** Ends the edit; a successful one stores the written value under the entry's key. */
    public void finish(boolean success) {
        if (success) {
            ((DiskCache) cache).put(((CacheEntry) entry).key, value);
        }
    }
}
