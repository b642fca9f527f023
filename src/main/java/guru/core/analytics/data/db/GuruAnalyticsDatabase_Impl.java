/*
 * Room database holding one table, Event, whose DAO is built lazily and then shared. Room calls
 * createOpenHelper, which wraps a callback built from this instance in a RoomOpenHelper and passes
 * it to the configured SQLite helper factory. createInvalidationTracker watches only Event. The
 * static helpers let outside code reach the protected callback list, the database field and the
 * invalidation-tracker setup. No auto-migrations or required specs are declared.
 */
package guru.core.analytics.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import openhelper.Callback;

import dao.AgeSignalsResultBuilder;

public final class GuruAnalyticsDatabase_Impl extends GuruAnalyticsDatabase {
    /**
     * Volatile, so a DAO published inside the lock is seen fully built by threads that read it
     * without locking.
     */
    public volatile AgeSignalsResultBuilder _eventDao;

    // Static accessors to the protected callback list and database
    public static List callbacksOf(GuruAnalyticsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbackListOf(GuruAnalyticsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(GuruAnalyticsDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static List currentCallbacksOf(GuruAnalyticsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(GuruAnalyticsDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public final AgeSignalsResultBuilder getEventDao() {
        // Fast path without locking. The second null check inside the lock keeps two racing
        // threads from each building a DAO.
        if (this._eventDao != null) {
            return this._eventDao;
        }
        AgeSignalsResultBuilder eventDao;
        synchronized (this) {
            if (this._eventDao == null) {
                this._eventDao = new AgeSignalsResultBuilder(this);
            }
            eventDao = this._eventDao;
        }
        return eventDao;
    }

    public final void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();

        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `Event`");
            super.setTransactionSuccessful();
        } finally {
            // This cleanup runs in finally even if the delete fails. The WAL is checkpointed into
            // the main file, and VACUUM, which SQLite refuses inside a transaction, runs only when
            // no transaction is still open, so it is skipped when this call sits inside an outer
            // transaction.
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }

        }

    }

    public final InvalidationTracker createInvalidationTracker() {
        Map<String, String> shadowTables = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "Event");
    }

    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        openhelper.Callback callback = new openhelper.Callback(this);
        RoomOpenHelper helper = new RoomOpenHelper(configuration, callback, "c83d7d019cceeff3b467cd501cdf57dd", "4c8cfc55d3477b6ba2995638a1b81f2b");
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(helper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    public final List getAutoMigrations(Map migrationSpecs) {
        return new ArrayList();
    }

    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Maps the DAO class to an empty list, meaning it needs no type converters.
     */
    public final Map getRequiredTypeConverters() {
        Map typeConverters = new HashMap();
        typeConverters.put(AgeSignalsResultBuilder.class, Collections.emptyList());
        return typeConverters;
    }
}
