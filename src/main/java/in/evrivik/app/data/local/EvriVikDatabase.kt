/*
 * Room database holding the watchlist, alert, recent-search and journal tables, and handing out
 * one DAO for each group.
 */
package `in`.evrivik.app.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        WatchlistEntity::class,
        WatchlistStockEntity::class,
        AlertEntity::class,
        SearchRecentEntity::class,
        JournalEntryEntity::class,
    ],
    version = 4,
    exportSchema = false,
)
abstract class EvriVikDatabase : RoomDatabase() {
    abstract fun watchlistDao(): WatchlistDao
    abstract fun alertDao(): AlertDao
    abstract fun searchRecentDao(): SearchRecentDao
    abstract fun journalDao(): JournalDao

    companion object {
        /**
         * Opens evrivik.db; on a version change with no migration, Room drops and recreates the
         * tables, so stored data is lost.
         */
        fun build(context: Context): EvriVikDatabase =
            Room.databaseBuilder(context, EvriVikDatabase::class.java, "evrivik.db")
                .fallbackToDestructiveMigration()
                .build()
    }
}
