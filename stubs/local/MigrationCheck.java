// Stand-in for a Firestore local-store class under a renamed package (outside code).
package local;

import android.database.Cursor;
import java.util.function.Consumer;

/** Sets found[0] when a data_migrations row names the overlay migration. */
public class MigrationCheck implements Consumer<Cursor> {
    private final Boolean[] found;
    private final int kind;

    public MigrationCheck(Boolean[] found, int kind) {
        this.found = found;
        this.kind = kind;
    }

    @Override
    public void accept(Cursor cursor) {
        if ("BUILD_OVERLAYS".equals(cursor.getString(0))) {
            found[0] = Boolean.TRUE;
        }
    }
}
