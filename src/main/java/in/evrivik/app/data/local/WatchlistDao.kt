/*
 * Watchlists and their stocks live in two tables; the Flow queries stream each sorted by sortOrder
 * and re-emit on change, while the suspend calls insert, replace or delete rows.
 */
package `in`.evrivik.app.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface WatchlistDao {
    @Query("SELECT * FROM watchlists ORDER BY sortOrder ASC")
    fun getAllWatchlists(): Flow<List<WatchlistEntity>>

    @Query("SELECT * FROM watchlist_stocks WHERE watchlistId = :watchlistId ORDER BY sortOrder ASC")
    fun getStocksFor(watchlistId: String): Flow<List<WatchlistStockEntity>>

    /**
     * Groups stocks by watchlistId, then orders each group by sortOrder.
     */
    @Query("SELECT * FROM watchlist_stocks ORDER BY watchlistId ASC, sortOrder ASC")
    fun getAllStocks(): Flow<List<WatchlistStockEntity>>

    @Query("SELECT COUNT(*) FROM watchlists")
    suspend fun countWatchlists(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWatchlist(watchlist: WatchlistEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStock(stock: WatchlistStockEntity)

    @Query("DELETE FROM watchlists WHERE id = :id")
    suspend fun deleteWatchlist(id: String)

    @Query("DELETE FROM watchlist_stocks WHERE id = :id")
    suspend fun deleteStock(id: String)

    /**
     * Removes every row for that symbol in the given watchlist, unlike deleteStock, which targets
     * one row id.
     */
    @Query("DELETE FROM watchlist_stocks WHERE watchlistId = :watchlistId AND symbol = :symbol")
    suspend fun deleteSymbolFrom(watchlistId: String, symbol: String)

    /**
     * Rows whose id already exists replace the stored ones, all in a single call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllStocks(stocks: List<WatchlistStockEntity>)
}
