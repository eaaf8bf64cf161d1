/*
 * Checks Room DAO behaviour on an in-memory database built fresh for each test and closed after
 * it. The tests cover watchlist stock rows keyed by list and symbol, and the alert status cycle
 * that decides which alerts are monitored. They also cover the ordering and replace-on-duplicate
 * rules of the journal and of recent searches. Main-thread queries are allowed so the blocking
 * test bodies can call the DAOs directly.
 */
package `in`.evrivik.app.data.local

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Room tables on Robolectric's SQLite, through the DAOs the screens and the worker use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EvriVikDatabaseTest {
    /**
     * Because the database lives in memory, each test instance starts empty and nothing is left on
     * disk.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), EvriVikDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    @Test
    fun watchlistStocksAreKeyedPerListAndRemovedPerList() = runBlocking {
        val dao = db.watchlistDao()
        dao.insertWatchlist(WatchlistEntity(id = "a", name = "Banks", sortOrder = 0))
        dao.insertWatchlist(WatchlistEntity(id = "b", name = "IT", sortOrder = 1))
        // The rows are inserted out of order, so the later assertion checks sorting rather than
        // insertion order.
        dao.insertAllStocks(listOf(
            WatchlistStockEntity(compositeId = "b:TCS", watchlistId = "b", symbol = "TCS", displayName = "TCS"),
            WatchlistStockEntity(compositeId = "a:SBIN", watchlistId = "a", symbol = "SBIN", displayName = "SBI", sortOrder = 1),
            WatchlistStockEntity(compositeId = "a:HDFCBANK", watchlistId = "a", symbol = "HDFCBANK", displayName = "HDFC Bank"),
            WatchlistStockEntity(compositeId = "b:SBIN", watchlistId = "b", symbol = "SBIN", displayName = "SBI", sortOrder = 1),
        ))
        // Adding a symbol again to the same list replaces its row.
        dao.insertStock(WatchlistStockEntity(compositeId = "a:SBIN", watchlistId = "a", symbol = "SBIN", displayName = "SBI", price = 812.5, sortOrder = 1))
        // List a comes before list b. Within a list, rows follow sortOrder: HDFCBANK, with no
        // sortOrder given, comes before SBIN at 1, and TCS before SBIN in list b. The re-inserted
        // a:SBIN is still a single row.
        assertEquals(listOf("a:HDFCBANK", "a:SBIN", "b:TCS", "b:SBIN"), dao.getAllStocks().first().map { it.compositeId })
        // The last row of list a is SBIN, and it carries the price from the second insert, which
        // shows the row was replaced.
        assertEquals(812.5, dao.getStocksFor("a").first().last().price, 0.0)

        // Deletes by both list and symbol, so b:SBIN survives.
        dao.deleteSymbolFrom("a", "SBIN")
        assertEquals(listOf("a:HDFCBANK", "b:TCS", "b:SBIN"), dao.getAllStocks().first().map { it.compositeId })
        // Removing a stock leaves both watchlists in place.
        assertEquals(2, dao.countWatchlists())
    }

    @Test
    fun onlyActiveAlertsAreMonitoredUntilTriggered() = runBlocking {
        val dao = db.alertDao()
        dao.insert(AlertEntity(id = "a1", symbol = "INFY", fullName = "INFY", targetPrice = 1500.0, direction = "ABOVE", status = "ACTIVE"))
        dao.insert(AlertEntity(id = "a2", symbol = "TCS", fullName = "TCS", targetPrice = 3000.0, direction = "BELOW", status = "TRIGGERED"))
        // Only the ACTIVE alert is returned, because a2 was stored already TRIGGERED.
        assertEquals(listOf("a1"), dao.getMonitoringAlerts().map { it.id })

        // Marks the alert triggered with a trigger time of 1000.
        dao.updateStatus("a1", "TRIGGERED", 1_000L)
        assertEquals(emptyList<AlertEntity>(), dao.getMonitoringAlerts())
        // restore returns the alert to monitoring, and, as the next assertion shows, it also
        // clears triggeredAt.
        dao.restore("a1")
        assertEquals(listOf("a1"), dao.getMonitoringAlerts().map { it.id })
        assertEquals(null, dao.getMonitoringAlerts().single().triggeredAt)
    }

    @Test
    fun journalListsNewestTradeDateFirstAndRecentsMoveRepeatsToTheTop() = runBlocking {
        val journal = db.journalDao()
        journal.insert(JournalEntryEntity(id = "j1", date = 100L, tradeSymbol = "INFY", pnl = 10.0, emotion = null, payload = "{}"))
        journal.insert(JournalEntryEntity(id = "j2", date = 300L, tradeSymbol = "TCS", pnl = -5.0, emotion = "calm", payload = "{}"))
        // This entry has the same id as j1, so it replaces that row, moving its date to 200 while
        // the count stays at 2.
        journal.insert(JournalEntryEntity(id = "j1", date = 200L, tradeSymbol = "INFY", pnl = 12.0, emotion = null, payload = "{}"))
        // Entries come newest trade date first: j2 at 300 before j1 at 200.
        assertEquals(listOf("j2", "j1"), journal.getAllEntries().first().map { it.id })
        assertEquals(2, journal.count())

        val recents = db.searchRecentDao()
        recents.insert(SearchRecentEntity("infy", searchedAt = 1L))
        recents.insert(SearchRecentEntity("tcs", searchedAt = 2L))
        // Repeating a query updates the existing row's time to 3. infy therefore moves above tcs,
        // which has time 2, instead of appearing twice.
        recents.insert(SearchRecentEntity("infy", searchedAt = 3L))
        assertEquals(listOf("infy", "tcs"), recents.getRecent().first().map { it.query })
    }
}
