/*
 * One watchlist keyed by id; sortOrder sets its place when listed, and createdAt defaults to now.
 */
package `in`.evrivik.app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "watchlists")
data class WatchlistEntity(
    @PrimaryKey val id: String,
    val name: String,
    val sortOrder: Int,
    val createdAt: Long = System.currentTimeMillis()
)
