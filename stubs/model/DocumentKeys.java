// Stand-in for Firestore's immutable document-key set under a renamed package (outside code).
package model;

import java.util.HashSet;
import java.util.Set;

public final class DocumentKeys {
    public static final DocumentKeys emptySet = new DocumentKeys(new HashSet<>());
    private final Set<Object> keys;

    private DocumentKeys(Set<Object> keys) {
        this.keys = keys;
    }

    public DocumentKeys add(Object key) {
        Set<Object> copy = new HashSet<>(keys);
        copy.add(key);
        return new DocumentKeys(copy);
    }
}
