// Stand-in for Firestore's MutationBatch (outside code, renamed package).
package mutations;

import java.util.HashSet;
import java.util.Set;

public class ChangeSet {
    private final Set<Object> keys = new HashSet<>();

    public Set<Object> getKeys() {
        return keys;
    }
}
