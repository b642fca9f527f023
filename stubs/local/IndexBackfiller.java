// Stand-in for a Firestore local-store class under a renamed package (outside code).
package local;

public abstract class IndexBackfiller {
    public static final long DELAY = 60_000L;
    public final SqlitePersistence persistence;

    protected IndexBackfiller(SqlitePersistence persistence) {
        this.persistence = persistence;
    }

    /** Writes index entries for changed documents; returns how many documents were written. */
    public abstract int backfill();
}
