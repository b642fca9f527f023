// Stand-in for Firestore's data-migration runner (outside code, renamed package).
package migration;

import local.SqlitePersistence;

public class MigrationHolder {
    public SqlitePersistence persistence;
}
