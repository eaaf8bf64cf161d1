/*
 * Recent searches, streamed with the most recent first.
 */
package `in`.evrivik.app.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SearchRecentDao {
    @Query("SELECT * FROM search_recents ORDER BY searchedAt DESC")
    fun getRecent(): Flow<List<SearchRecentEntity>>

    /**
     * The query text is the key, so searching the same text again replaces its row with a fresh
     * searchedAt and moves it to the top.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: SearchRecentEntity)

    @Query("DELETE FROM search_recents WHERE query = :query")
    suspend fun delete(query: String)

    @Query("DELETE FROM search_recents")
    suspend fun clearAll()
}
