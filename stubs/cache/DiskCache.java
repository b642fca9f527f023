// Stand-in for a disk LRU cache (outside code, renamed package): snapshots by key.
package cache;

import java.util.HashMap;
import java.util.Map;

public class DiskCache {
    private final Map<String, Object> snapshots = new HashMap<>();

    public synchronized Object get(String key) {
        return snapshots.get(key);
    }

    synchronized void put(String key, Object snapshot) {
        snapshots.put(key, snapshot);
    }
}
