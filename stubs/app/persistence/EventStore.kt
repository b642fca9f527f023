// Stand-in for the transport runtime's SQLite event store under a renamed package (outside code), used only by a dead kind of app.callbacks.CallbackAdapter: its database and cursor reader.
package app.persistence

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import functions.Function

class EventStore(private val database: SQLiteDatabase) {
    fun database(): SQLiteDatabase = database

    companion object {
        /** Reads the cursor through the function and closes it. */
        fun readCursor(cursor: Cursor, function: Function): Any? = cursor.use { function.apply(it) }
    }
}
