/*
 * One recent search keyed by its query text, stamped when built.
 */
package `in`.evrivik.app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_recents")
data class SearchRecentEntity(
    @PrimaryKey val query: String,
    val searchedAt: Long = System.currentTimeMillis()
)
