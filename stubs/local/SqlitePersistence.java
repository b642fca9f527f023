// Stand-in for a Firestore local-store class under a renamed package (outside code).
package local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import auth.CredentialUser;
import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class SqlitePersistence {
    public final SQLiteDatabase db;
    public DocumentCache documents;

    protected SqlitePersistence(SQLiteDatabase db) {
        this.db = db;
    }

    public abstract MutationStore getMutationStore(CredentialUser user, IndexManager indexManager);

    public abstract IndexManager getIndexManager(CredentialUser user);

    public abstract OverlayCache getOverlayCache(CredentialUser user);

    public void runTransaction(String action, Runnable operation) {
        runTransaction(action, () -> {
            operation.run();
            return null;
        });
    }

    public <T> T runTransaction(String action, Supplier<T> operation) {
        // This is a plain begin, while Firestore's version also passes a listener that tells its
        // reference delegate when transactions start and commit.
        db.beginTransaction();
        try {
            T result = operation.get();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public void execute(String sql, Object... args) {
        db.execSQL(sql, args);
    }

    public Query query(String sql) {
        return new Query(db, sql);
    }

    public static class Query {
        private final SQLiteDatabase db;
        private final String sql;

        Query(SQLiteDatabase db, String sql) {
            this.db = db;
            this.sql = sql;
        }

        public Cursor startCursor() {
            return db.rawQuery(sql, null);
        }

        /**
         * Returns nothing, while Firestore's forEach returns the number of rows processed.
         */
        public void forEach(Consumer<Cursor> consumer) {
            try (Cursor cursor = startCursor()) {
                while (cursor.moveToNext()) {
                    consumer.accept(cursor);
                }
            }
        }
    }
}
