/*
 * Room's open delegate for GuruAnalyticsDatabase. It creates and drops the single Event table,
 * keyed by id, and on create and on open hands the database to the owner's registered callbacks.
 */
package openhelper

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import guru.core.analytics.data.db.GuruAnalyticsDatabase_Impl

/** Schema (version 1) and open steps of GuruAnalyticsDatabase. */
class Callback(private val db: GuruAnalyticsDatabase_Impl) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes a repeated create leave an existing table as it is.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`id` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `json` TEXT NOT NULL, `ext` TEXT NOT NULL, `priority` INTEGER NOT NULL, `state` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `eventName` TEXT NOT NULL, PRIMARY KEY(`id`))")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `Event`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        // When callbacksOf returns null, no callback runs.
        GuruAnalyticsDatabase_Impl.callbacksOf(this.db)?.forEach { (it as androidx.room.RoomDatabase.Callback).onCreate(db) }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        // These two steps come before the callbacks' onOpen, so the callbacks run only after the
        // owner has been given this database.
        GuruAnalyticsDatabase_Impl.setDatabase(this.db, db)
        GuruAnalyticsDatabase_Impl.initInvalidationTracker(this.db, db)
        GuruAnalyticsDatabase_Impl.currentCallbacksOf(this.db)?.forEach { (it as androidx.room.RoomDatabase.Callback).onOpen(db) }
    }
}
