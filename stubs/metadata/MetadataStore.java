// Stand-in for Crashlytics' MetaDataStore (outside code, renamed package).
package metadata;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import org.json.JSONObject;

public class MetadataStore {
    private final File dir;

    public MetadataStore(File dir) {
        this.dir = dir;
    }

    public void writeUserId(String sessionId, String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId == null ? JSONObject.NULL : userId);
        } catch (org.json.JSONException ignored) {
        }
        write(sessionId, "user-data", json);
    }

    public void writeKeys(String sessionId, Map<String, String> keys, boolean internal) {
        write(sessionId, internal ? "internal-keys" : "keys", new JSONObject(keys));
    }

    private void write(String sessionId, String name, JSONObject json) {
        File file = new File(new File(dir, sessionId), name);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(json.toString());
        } catch (IOException ignored) {
        }
    }
}
