// Stand-in for a Firestore local-store class under a renamed package (outside code).
package local;

import java.util.Map;
import java.util.Set;

public interface DocumentCache {
    Map<Object, Object> getAll(Set<?> keys);
}
