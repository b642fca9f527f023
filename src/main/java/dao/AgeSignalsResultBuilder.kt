package dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import events.EventEntity

/**
 * The event DAO of GuruAnalyticsDatabase. State 0 is waiting, 1 is being uploaded; events leave
 * the table once uploaded or expired.
 */
class AgeSignalsResultBuilder(@JvmField val roomDatabase: RoomDatabase) {

    val eventUpdateAdapter = object : EntityDeletionOrUpdateAdapter<EventEntity>(roomDatabase) {
        override fun createQuery() = "UPDATE `Event` SET `state` = ? WHERE `id` = ?"
        override fun bind(statement: SupportSQLiteStatement, entity: EventEntity) {
            statement.bindLong(1, entity.state.toLong())
            statement.bindString(2, entity.id)
        }
    }

    fun insert(event: EventEntity) = with(event) {
        write("INSERT OR REPLACE INTO `Event` VALUES (?,?,?,?,?,?,?,?)",
            id, sessionId, json, ext, priority, state, timestamp, eventName)
    }

    fun getEvents(limit: Int): List<EventEntity> = roomDatabase.runInTransaction<List<EventEntity>> { loadBatch(this, limit) }

    /** Deletes the first [limit] events being uploaded, in upload order. */
    fun remove(limit: Int) = write("DELETE FROM `Event` WHERE `id` IN (SELECT `id` FROM `Event` WHERE `state` = 1 ORDER BY `priority`, `timestamp` LIMIT ?)", limit)

    fun count(): Int = roomDatabase.query(SimpleSQLiteQuery("SELECT COUNT(*) FROM `Event`")).use { it.moveToFirst(); it.getInt(0) }

    fun query(sql: String, vararg args: Any?): List<EventEntity> =
        roomDatabase.query(SimpleSQLiteQuery(sql, args)).use { c ->
            List(c.count) {
                c.moveToPosition(it)
                EventEntity(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4), c.getInt(5), c.getLong(6), c.getString(7))
            }
        }

    private fun write(sql: String, vararg args: Any?): Int {
        val statement = roomDatabase.compileStatement(sql)
        return statement.use {
            SimpleSQLiteQuery.bind(it, args)
            it.executeUpdateDelete()
        }
    }

    companion object {
        /** Takes up to [count] waiting events, lowest priority value first, and marks them in upload. */
        @JvmStatic
        fun loadBatch(dao: AgeSignalsResultBuilder, count: Int): List<EventEntity> {
            val events = dao.query("SELECT * FROM `Event` WHERE `state` = 0 ORDER BY `priority`, `timestamp` LIMIT ?", count)
            dao.eventUpdateAdapter.handleMultiple(events.map { it.copy(state = 1) })
            return events
        }

        /** Deletes events older than [threshold] and returns (deleted, reset to waiting). */
        @JvmStatic
        fun deleteExpired(dao: AgeSignalsResultBuilder, threshold: Long): Pair<Int, Int> =
            dao.write("DELETE FROM `Event` WHERE `timestamp` < ?", threshold) to
                dao.write("UPDATE `Event` SET `state` = 0 WHERE `state` = 1")
    }
}
