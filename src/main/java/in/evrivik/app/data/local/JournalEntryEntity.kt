/*
 * One journal_entries row keyed by id; trade symbol, pnl and emotion may be null, while payload is
 * required.
 */
package `in`.evrivik.app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "journal_entries")
data class JournalEntryEntity(
    @PrimaryKey val id: String,
    val date: Long,
    val tradeSymbol: String?,
    val pnl: Double?,
    val emotion: String?,
    val payload: String,
    val createdAt: Long = System.currentTimeMillis()
)
