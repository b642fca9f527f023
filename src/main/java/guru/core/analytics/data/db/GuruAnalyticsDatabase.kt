package guru.core.analytics.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.AgeSignalsResultBuilder

/** The analytics event database; Room opens its generated GuruAnalyticsDatabase_Impl. */
abstract class GuruAnalyticsDatabase : RoomDatabase() {
    abstract fun getEventDao(): AgeSignalsResultBuilder

    fun eventDao() = getEventDao()

    companion object {
        @Volatile
        var instance: GuruAnalyticsDatabase? = null

        fun getInstance(context: Context): GuruAnalyticsDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, GuruAnalyticsDatabase::class.java, "guru_analytics.db")
                .build().also { instance = it }
        }
    }
}
