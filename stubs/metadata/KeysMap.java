// Stand-in for Crashlytics' KeysMap (outside code, renamed package).
package metadata;

import java.util.HashMap;
import java.util.Map;

public class KeysMap {
    private final Map<String, String> keys = new HashMap<>();

    public synchronized Map<String, String> getKeys() {
        return new HashMap<>(keys);
    }

    public synchronized void put(String key, String value) {
        keys.put(key, value);
    }
}
