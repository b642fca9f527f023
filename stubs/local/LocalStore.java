// Stand-in for a Firestore local-store class under a renamed package (outside code).
package local;

public class LocalStore {
    public final SqlitePersistence persistence;
    public DocumentCache documentCache;
    public LocalDocumentsView documentsView;
    public MutationStore mutationQueue;
    public OverlayCache overlayCache;

    public LocalStore(SqlitePersistence persistence) {
        this.persistence = persistence;
    }
}
