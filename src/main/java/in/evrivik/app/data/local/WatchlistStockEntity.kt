/*
 * Defines one Room row of the watchlist_stocks table per stock in a watchlist, keyed by
 * compositeId stored under the column id.
 */
package `in`.evrivik.app.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Quote fields default to zero, and addedAt takes the time the object is built.
 */
@Entity(tableName = "watchlist_stocks")
data class WatchlistStockEntity(
    @PrimaryKey @ColumnInfo(name = "id") val compositeId: String,
    val watchlistId: String,
    val symbol: String,
    val displayName: String,
    val note: String = "",
    val price: Double = 0.0,
    val change: Double = 0.0,
    val changePercent: Double = 0.0,
    val exchange: String = "NSE",
    val sector: String? = null,
    val addedAt: Long = System.currentTimeMillis(),
    val sortOrder: Int = 0
)
