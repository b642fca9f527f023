// Stand-in for a Firestore local-store class under a renamed package (outside code).
package local;

import java.util.Map;

public interface OverlayCache {
    void saveOverlays(Map<?, ?> overlays);

    default void saveOverlays(int batchId, Map<?, ?> overlays) {
        saveOverlays(overlays);
    }
}
