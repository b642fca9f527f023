// Stand-in for a resource cache with pending and running entries (outside code, renamed package).
package task;

import cache.CacheEntry;
import java.util.HashMap;
import java.util.HashSet;

public abstract class ResourceCache {
    public final HashSet<CacheEntry> pending = new HashSet<>();
    public final HashSet<CacheEntry> running = new HashSet<>();
    public final HashMap<Object, Object> entriesByKey = new HashMap<>();

    public abstract void refresh(CacheEntry entry);
}
