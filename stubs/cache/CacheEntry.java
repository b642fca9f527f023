// Stand-in for a disk LRU cache's entry (outside code, renamed package).
package cache;

public class CacheEntry {
    public String key;
    public EntryHandle handle;
    public Runnable onAttached;
}
