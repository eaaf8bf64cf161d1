/*
 * UI tests of watchlists, the paper portfolio, the wallet and risk controls, search, price alerts,
 * notifications and the journal, each started from Home on the demo account. Setup and checks
 * share backend.store with the app's requests. Every test-side read or write therefore goes
 * through synchronized(backend.store), either in read or in mirroredStudy. Results are mostly
 * checked in the store: waitForStandIn polls a check while advancing the main looper, and
 * mirrorStatus and balance read the mirror and the wallet the tests act on. home keeps the
 * ActivityScenario in app for the one test that presses back.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.swipe
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.test.core.app.ActivityScenario
import backend.Doc
import backend.doc
import backend.mirror
import backend.newId
import backend.now
import backend.num
import `in`.evrivik.app.AppTest
import `in`.evrivik.app.data.work.AlertWorker
import `in`.evrivik.app.data.work.workerParams
import `in`.evrivik.app.presentation.EvriVikActivity
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Watchlists, the paper portfolio, the wallet and its risk controls, search, price alerts,
 * notifications and the journal, driven from Home on the demo account against the backend stand-in.
 */
class PortfolioJobsTest : AppTest() {
    /**
     * The signed-in user's id, used for every store lookup.
     */
    private val demo = "usr_demo"

    /**
     * Matches the screen's outer list: one that scrolls vertically and can scroll to an index.
     */
    private val verticalList = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    /** Scrolls the screen's outer list until a node with [text] is composed. */
    private fun scrollTo(text: String) {
        // performScrollToNode fails while no list exists yet, so this waits for one first. The
        // scroll itself is not retried.
        rule.waitUntil(15_000) { rule.onAllNodes(verticalList).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(verticalList).onFirst().performScrollToNode(hasText(text, substring = true))
    }

    /**
     * Set by home(); reading it before home has run throws.
     */
    private lateinit var app: ActivityScenario<EvriVikActivity>

    /** Home on the demo account, with the update offer that the stand-in makes put off. */
    private fun home() {
        app = launchSignedIn()
        tap("Later")
    }

    /** Swipes the row that holds [text] across the screen to the left. */
    private fun swipeLeftOn(text: String) {
        waitFor(text, substring = true)
        // y is the row's vertical centre in root coordinates. The swipe runs across the root from
        // 95% to 5% of its width at that height over 300 ms, e.g. from 380 px to 20 px on a 400 px
        // root, so it crosses the row.
        val y = rule.onNode(hasText(text, substring = true)).fetchSemanticsNode().boundsInRoot.center.y
        rule.onAllNodes(isRoot()).onFirst().performTouchInput { swipe(Offset(width * 0.95f, y), Offset(width * 0.05f, y), 300) }
    }

    private fun type(label: String, value: String) =
        rule.onNode(hasSetTextAction() and hasText(label, substring = true)).performTextInput(value)

    /** An open study of the seeded desk, mirrored by the demo account. */
    private fun mirroredStudy(symbol: String): Doc {
        // A BUY at 1000 with a stop at 900 and a target at 1300 on the fnd_momentum desk. The
        // quantity is given under both "quantity" and "qty".
        val idea = doc("id" to newId("idea"), "fundId" to "fnd_momentum", "expertId" to "usr_expert", "instrumentName" to symbol,
            "symbol" to symbol, "direction" to "BUY", "entryPrice" to 1000.0, "targetPrice" to 1300.0, "slPrice" to 900.0,
            "quantity" to 2, "qty" to 2, "status" to "OPEN", "createdAt" to now())
        // The insert and the mirror happen under the lock that read also takes, so a test-side
        // read never sees the study without its mirror.
        synchronized(backend.store) {
            backend.store.ideas[idea["id"] as String] = idea
            backend.store.mirror(idea, demo)
        }
        return idea
    }

    /**
     * Holds the store's monitor while block runs; mirroredStudy writes under the same lock.
     */
    private fun <T> read(block: () -> T): T = synchronized(backend.store) { block() }

    /** Waits until the stand-in holds what [check] looks for, letting the app's clock run meanwhile. */
    private fun waitForStandIn(check: () -> Boolean) = rule.waitUntil(15_000) {
        // Each poll gives the app 100 ms of main-looper time, then evaluates check under the store
        // lock. It fails after 15 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        read(check)
    }

    /**
     * single fails unless exactly one mirror refers to the study, which holds for a study mirrored
     * once by mirroredStudy.
     */
    private fun mirrorStatus(idea: Doc) = read { backend.store.mirrors.values.single { it["ideaId"] == idea["id"] }["status"] }

    /**
     * The balance must be stored as a Double, or the cast fails.
     */
    private fun balance() = read { backend.store.wallet(demo)["balance"] as Double }

    /** Home's portfolio card. */
    private fun openPortfolio() {
        home()
        tap("Available margin", substring = true)
        waitFor("NET WORTH")
    }

    /** Home's "Top Movers" → See All. */
    private fun openMarkets() {
        home()
        scrollTo("Top Movers")
        rule.onNode(hasText("See All") and hasAnySibling(hasText("Top Movers"))).performClick()
    }

    private fun openWatchlist() {
        openMarkets()
        tap("Watchlist")
    }

    // ── D. Watchlist ──────────────────────────────────────────────────────────

    @Test
    fun watchlistShowsItsStocksWithLivePrices() {
        openWatchlist()
        waitFor("Reliance Industries")
        waitFor("₹2,986.98")
    }

    @Test
    fun removedWatchlistStockComesBackOnUndo() {
        openWatchlist()
        swipeLeftOn("Tata Consultancy")
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("Tata Consultancy", substring = true)).fetchSemanticsNodes().isEmpty() }
        // A second removal queues its own snackbar; the first one's UNDO still brings back its own stock.
        swipeLeftOn("Reliance Industries")
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("Reliance Industries", substring = true)).fetchSemanticsNodes().isEmpty() }
        tap("UNDO")
        waitFor("Tata Consultancy", substring = true)
        assertTrue(rule.onAllNodes(hasText("Reliance Industries", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    /**
     * On a screen wider than 320dp the platform measures a wrap-content dialog window first at its
     * preferred 320dp width and then at full width, on every traversal; the dialog's list and text
     * field write their measured width to state each time, so under Robolectric's immediate frames
     * Compose never goes idle. A 320dp-wide phone measures the window once.
     */
    @Test
    @Config(qualifiers = "w320dp-h891dp")
    fun addedStockIsListedAndANewListBecomesTheActiveTab() {
        openWatchlist()
        tap("Add to watchlist")
        rule.onNode(hasSetTextAction()).performTextInput("CIPLA")
        tap("Cipla")
        waitFor("Added CIPLA to Nifty Core")
        waitFor("CIPLA")
        tap("Switch Watchlist")
        tap("+ New watchlist")
        rule.onNode(hasSetTextAction()).performTextInput("Pharma picks")
        tap("Create")
        waitFor("No stocks in Pharma picks yet", substring = true)
    }

    // ── E. Portfolio ──────────────────────────────────────────────────────────

    @Test
    fun portfolioListsAMirroredPosition() {
        mirroredStudy("HCLTECH")
        openPortfolio()
        // Mirrors' margin leaves the available cash and stays in the net worth (their P&L is zero at the stand-in's prices).
        val margin = read { backend.store.mirrors.values.filter { it["userId"] == demo && it["status"] == "ACTIVE" }.sumOf { it["virtualCapitalAllocated"] as Double } }
        // Available cash is balance minus margin, formatted with grouping and no decimals: a
        // balance of 1,000,000 and a margin of 2,000 show as ₹998,000.
        waitFor("₹%,.0f".format(balance() - margin))
        waitFor("₹%,.0f".format(balance()))
        tap("Positions")
        waitFor("HCLTECH", substring = true)
    }

    @Test
    fun squareOffClosesThePositionOnTheServer() {
        val idea = mirroredStudy("LUPIN")
        val lupin = backend.market.instrument("LUPIN")
        val pct = lupin["changePct"]
        // Adding five points to LUPIN's move gives the mirrored position a price different from
        // its entry; finally puts the original value back.
        lupin["changePct"] = pct.num() + 5
        try {
            home()
            // Once the dashboard has loaded, Home's Today's P&L still carries the account's percentage.
            waitFor("${read { backend.store.mirrors.values.count { it["userId"] == demo && it["status"] == "ACTIVE" } }} open positions")
            assertTrue(rule.onAllNodes(hasText("(+0.00%)", substring = true)).fetchSemanticsNodes().isEmpty())
            tap("Available margin", substring = true)
            tap("Positions")
            waitFor("LUPIN", substring = true)
            tap("Square off")
            // The row's button and the confirmation both read "Square off"; the last match is the
            // confirmation.
            rule.onAllNodes(hasText("Square off")).onLast().performClick()
            waitForStandIn { mirrorStatus(idea) == "CLOSED" }
        } finally { lupin["changePct"] = pct }
    }

    @Test
    fun stopMirroringEndsTheMirrorOnTheServer() {
        val idea = mirroredStudy("CIPLA")
        openPortfolio()
        tap("Positions")
        waitFor("CIPLA", substring = true)
        tap("Square off")
        // Choosing Stop mirroring from the same square-off choice must also end with the mirror
        // CLOSED.
        tap("Stop mirroring")
        waitForStandIn { mirrorStatus(idea) == "CLOSED" }
    }

    // ── F. Wallet ─────────────────────────────────────────────────────────────

    @Test
    fun addFundsRaisesTheWalletBalance() {
        openPortfolio()
        tap("Wallet")
        waitFor("VIRTUAL CREDITS")
        val before = balance()
        tap("Add funds")
        type("Amount", "12345")
        // The dialog's confirm button shares the opener's label, so the last match is taken.
        rule.onAllNodes(hasText("Add funds")).onLast().performClick()
        // The top-up arrives through the app's request, so the balance is polled; the 0.01 margin
        // absorbs Double rounding.
        waitForStandIn { abs(balance() - before - 12345) < 0.01 }
    }

    @Test
    fun reducingCapitalBeyondTheCashIsRefused() {
        openPortfolio()
        tap("Reduce")
        // An amount far beyond any cash on the demo account, so the refusal is hit.
        type("Amount", "999999999")
        rule.onAllNodes(hasText("Reduce")).onLast().performClick()
        waitFor("within your available cash", substring = true)
    }

    @Test
    fun holdingResetSetsThePracticeCapital() {
        openPortfolio()
        tap("Wallet")
        waitFor("Hold to reset")
        rule.onNode(hasText("Hold to reset")).performTouchInput { down(center) }
        // 2.5 seconds of test-clock time pass while the finger stays down.
        rule.mainClock.advanceTimeBy(2_500)
        // The label may change during the hold, so either text finds the button for the release.
        rule.onNode(hasText("Hold to reset", substring = true) or hasText("Reset", substring = true)).performTouchInput { up() }
        // 10_00_000.0 is 1,000,000, written with Indian digit grouping.
        waitForStandIn { balance() == 10_00_000.0 }
    }

    /** The kill switch confirms only on a 3-second hold; the sheet then closes under the finger. */
    private fun holdToSquareOff() {
        waitFor("Hold to square off everything")
        rule.onNode(hasText("Hold to square off everything")).performTouchInput { down(center) }
        // 3.5 seconds passes the 3-second hold with half a second to spare.
        rule.mainClock.advanceTimeBy(3_500)
    }

    @Test
    fun killSwitchSquaresOffEveryMirror() {
        val idea = mirroredStudy("DABUR")
        openPortfolio()
        tap("Wallet")
        tap("Close everything")
        holdToSquareOff()
        waitForStandIn { mirrorStatus(idea) == "CLOSED" }
    }

    @Test
    fun riskControlsKillSwitchClosesEachPosition() {
        val idea = mirroredStudy("ITC")
        home()
        tap("DT")
        tap("My profile")
        scrollTo("Risk Appetite")
        tap("Risk Appetite", substring = true)
        tap("Emergency kill switch")
        holdToSquareOff()
        // The kill switch reached from the profile's risk settings must close the mirror, just as
        // the wallet's switch does.
        waitForStandIn { mirrorStatus(idea) == "CLOSED" }
    }

    // ── S. Search ─────────────────────────────────────────────────────────────

    @Test
    fun searchFindsAStockAndKeepsItAsRecent() {
        openWatchlist()
        tap("Search")
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Lupin")
        tap("No stocks here match", substring = true)
        waitFor("Search stocks, funds", substring = true)
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Lupin")
        tap("LUPIN")
        // Goes back from the stock's page through the activity's dispatcher, as a system back
        // press would.
        app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Clearing the query brings up the recent searches, where the Lupin opened above is kept.
        tap("Clear")
        waitFor("RECENT SEARCHES")
        waitFor("Lupin")
    }

    // ── O. Alerts and notifications ───────────────────────────────────────────

    /** Markets' search → RELIANCE → its alert button, then a new RELIANCE alert at [target]. */
    private fun createRelianceAlert(target: String) {
        openMarkets()
        waitFor("Watchlist")
        // The first text field on Markets is its search box.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("RELIANCE")
        tap("Reliance Industries", substring = true)
        tap("Alert")
        tap("Set your first alert")
        tap("RELIANCE")
        type("Target price", target)
        tap("Create alert")
    }

    @Test
    fun createdAlertIsListedAndADeleteCanBeUndone() {
        createRelianceAlert("3100")
        waitFor("3,100", substring = true)
        // The swipe's animation ends before the delete reaches the list, so the row is dismissed when it goes.
        rule.mainClock.autoAdvance = false
        swipeLeftOn("3,100")
        rule.mainClock.advanceTimeBy(2_000)
        // Auto-advance is turned back on so later waits move the clock again.
        rule.mainClock.autoAdvance = true
        // The delete reaches the list from Room's thread, so the undo waits until the row has gone.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("3,100", substring = true)).fetchSemanticsNodes().isEmpty() }
        tap("UNDO")
        waitFor("3,100", substring = true)
        // onFirst is used because the restored alert's price can show on more than one node.
        rule.onAllNodes(hasText("3,100", substring = true)).onFirst().assertIsDisplayed()
    }

    @Test
    fun crossedAlertFiresItsNotificationFromTheScheduledWorker() {
        createRelianceAlert("2900")
        waitFor("1 MONITORED", substring = true)
        // get blocks until WorkManager answers. The alert made above must leave exactly one
        // enqueued job under "price_alerts".
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("price_alerts").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        // The worker comes from the app's own factory, taken from the application context as a
        // Configuration.Provider, so it gets the app's dependencies.
        val factory = (context as Configuration.Provider).workManagerConfiguration.workerFactory
        val worker = factory.createWorker(context, AlertWorker::class.java.name, workerParams()) as CoroutineWorker
        // doWork runs the check at once instead of waiting for the schedule.
        runBlocking { worker.doWork() }
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // A target of 2900 sits below the ₹2,986.98 RELIANCE price that the watchlist test
        // expects, so the alert crosses above. Exactly one notification must show, read through
        // its "android.title" extra.
        assertTrue(shown.single().extras.getString("android.title")!!.startsWith("RELIANCE crossed above"))
        // The worker's result reaches the alerts screen, which now counts one triggered alert.
        waitFor("1 TRIGGERED", substring = true)
    }

    @Test
    fun notificationsListAndMarkAllRead() {
        // The notification is written under the store lock before the app starts.
        read { backend.store.notify(demo, "SYSTEM", "Margin top-up booked", "Your test deposit landed") }
        home()
        tap("Notifications")
        waitFor("Margin top-up booked")
        tap("Mark all read")
        // Every one of the demo user's notification rows must end up read, not only the one added.
        waitForStandIn { backend.store.rows("notifications", demo).all { it["isRead"] == true } }
    }

    // ── P. Journal (the app menu opens it) ──

    @Test
    fun journalRefusesAnEmptySymbolAndSavesAnEntry() {
        home()
        openFromMenu("Journal")
        waitFor("Trade Journal")
        tap("Add journal entry")
        // Saving with no symbol must show the error instead of saving.
        tap("Save Journal Entry", substring = true)
        waitFor("Enter the symbol you traded.")
        // The symbol is typed in lower case, yet the entry is stored and shown as WIPRO.
        type("Symbol", "wipro")
        type("Entry", "450")
        type("Exit", "462.5")
        tap("Save Journal Entry", substring = true)
        waitFor("WIPRO · BUY")
        // There must be exactly one journal row for the demo user, so the refused first save
        // stored nothing.
        assertEquals(listOf("WIPRO"), read { backend.store.rows("journal", demo).map { it["instrument"] } })
    }
}
