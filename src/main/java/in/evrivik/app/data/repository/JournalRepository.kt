/*
 * Keeps journal trades in a Room table and syncs them with the journal service. Each stored row
 * holds the whole trade as Gson JSON in its payload column, which observeTrades reads back into
 * JournalTrade objects. refresh and createEntry convert network entries to trades and insert them,
 * while getStats only passes data through. Network methods return Result, with failed HTTP
 * statuses wrapped in JournalHttpException.
 */
package `in`.evrivik.app.data.repository

import com.google.gson.Gson
import `in`.evrivik.app.data.api.JournalService
import `in`.evrivik.app.data.local.JournalDao
import `in`.evrivik.app.data.local.JournalEntryEntity
import `in`.evrivik.app.data.models.JournalEntry
import `in`.evrivik.app.data.models.JournalStatsDto
import `in`.evrivik.app.data.models.JournalTrade
import `in`.evrivik.app.data.models.toTrade
import java.time.Instant
import java.time.OffsetDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Journal data: local Room cache + network via [JournalService].
 *
 * Emits [JournalTrade] (UI model). Network responses are cached locally for offline reads.
 */
@Singleton
class JournalRepository @Inject constructor(
    private val journalService: JournalService,
    private val journalDao: JournalDao,
) {
    /** Legacy demo trade IDs, removed from Room by [purgeLegacySeed]. */
    private val legacySeedIds = listOf("t1", "t2", "t3", "t4", "t5", "t6")

    suspend fun purgeLegacySeed() {
        // Each delete is wrapped separately, so one failing ID does not stop the rest from being
        // removed.
        legacySeedIds.forEach { runCatching { journalDao.delete(it) } }
    }

    /**
     * Used both to write payloads in toEntity and to read them in observeTrades, so stored JSON
     * round-trips through one instance.
     */
    private val gson = Gson()

    fun observeTrades(): Flow<List<JournalTrade>> =
        journalDao.getAllEntries().map { entities ->
            entities.mapNotNull { e ->
                runCatching { gson.fromJson(e.payload, JournalTrade::class.java) }.getOrNull()
            }
        }

    suspend fun refresh(page: Int = 1, limit: Int = 50): Result<Int> {
        return try {
            val resp = journalService.getEntries(page, limit)
            val body = resp.body()
            if (!resp.isSuccessful) return Result.failure(JournalHttpException(resp.code()))
            // A successful response with no body is reported as code 0.
            body ?: return Result.failure(JournalHttpException(0))
            // Entries that convert to null are skipped, so the returned count covers stored trades
            // only, not the page size.
            val trades = body.data.orEmpty().mapNotNull { it.toTrade() }
            trades.forEach { journalDao.insert(it.toEntity()) }
            Result.success(trades.size)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun createEntry(body: Map<String, Any?>): Result<JournalTrade> {
        return try {
            val resp = journalService.createEntry(body)
            val entry = resp.body()
            if (!resp.isSuccessful) return Result.failure(JournalHttpException(resp.code()))
            // A missing body or an entry rejected by toTrade both fail with code 0.
            val trade = entry?.toTrade() ?: return Result.failure(JournalHttpException(0))
            journalDao.insert(trade.toEntity())
            Result.success(trade)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getStats(): Result<JournalStatsDto> {
        return try {
            val resp = journalService.getStats()
            val body = resp.body()
            val stats = body?.data
            // A successful status with null data fails too, carrying the real status code, such as
            // 200.
            if (!resp.isSuccessful || stats == null) {
                return Result.failure(JournalHttpException(resp.code()))
            }
            Result.success(stats)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun JournalTrade.toEntity(): JournalEntryEntity {
        // When tradeDate is missing or unparseable, the row is dated at insertion time.
        val dateMs = parseIsoToMillis(tradeDate) ?: System.currentTimeMillis()
        return JournalEntryEntity(
            id = id,
            date = dateMs,
            tradeSymbol = symbol,
            pnl = pnl,
            emotion = postEmotion,
            payload = gson.toJson(this),
        )
    }

    private fun JournalEntry.toTrade(): JournalTrade? {
        // Entries with a blank id or a blank trimmed instrument name yield null and are never
        // cached.
        val safeId = id.takeIf { it.isNotBlank() } ?: return null
        val sym = instrumentName.trim().ifEmpty { return null }
        return JournalTrade(
            safeId,
            sym,
            "—",
            entryPrice,
            exitPrice,
            pnl,
            null,
            null,
            null,
            preTradeEmotion,
            postTradeEmotion,
            false,
            null,
            notes,
            emptyList(),
            aiReview,
            createdAt,
        )
    }

    private fun parseIsoToMillis(iso: String?): Long? {
        if (iso.isNullOrBlank()) return null
        // Strings Instant.parse rejects are retried as OffsetDateTime; if both fail, the result is
        // null.
        return runCatching { Instant.parse(iso).toEpochMilli() }
            .recoverCatching { OffsetDateTime.parse(iso).toInstant().toEpochMilli() }
            .getOrNull()
    }
}
