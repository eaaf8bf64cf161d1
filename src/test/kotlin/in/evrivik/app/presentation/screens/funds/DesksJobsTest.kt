/*
 * Drives the running app through Compose UI tests against the backend's store. Each test seeds
 * funds, ideas, follows or ledger rows straight into the store, then navigates through
 * openDiscover or openFundDesk. It checks both the text on screen and the store's records. The app
 * is launched only inside openDiscover, which openFundDesk calls, so seeding done before that call
 * is already in place when the screens first load. Tests that change market or wallet values
 * restore them in finally blocks.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import backend.doc
import backend.newId
import backend.num
import backend.now
import `in`.evrivik.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Desks: discover, follow and unfollow, desk detail, the fund builder, studies and the fund desk, through the running app. */
class DesksJobsTest : AppTest() {
    /**
     * A getter, so every use reads backend.store afresh rather than a value captured when the test
     * object was built.
     */
    private val store get() = backend.store

    /** A desk named [name], run by Asha unless [owner] says otherwise. */
    private fun seedDesk(name: String, owner: String = "usr_expert"): String {
        // Starts from the store's default fund record and overwrites only owner and name; the id
        // comes from those defaults and also serves as the map key.
        val f = store.fundDefaults().apply { putAll(doc("expertId" to owner, "name" to name)) }
        store.funds[f["id"] as String] = f
        return f["id"] as String
    }

    /** An open BUY study on [fundId] at [entry], as its owner would post it. */
    private fun seedStudy(fundId: String, symbol: String, entry: Double): String {
        val id = newId("idea")
        // Target is 5% above entry and stop 3% below, e.g. entry 1500 gives target 1575 and stop
        // 1455. The owner is copied from the fund, so the study belongs to the desk's expert.
        store.ideas[id] = doc("id" to id, "fundId" to fundId, "expertId" to store.fund(fundId)["expertId"], "instrumentName" to symbol,
            "symbol" to symbol, "direction" to "BUY", "entryPrice" to entry, "targetPrice" to entry * 1.05, "slPrice" to entry * 0.97,
            "quantity" to 2, "qty" to 2, "status" to "OPEN", "tradeType" to "SWING", "createdAt" to now(), "postedAt" to now())
        return id
    }

    /** Home → Strategy Desks → Fund Allocation's "See All" → Discover, searched for [query]; [signedIn]: the app starts on Home. */
    private fun openDiscover(query: String, signedIn: Boolean = false) {
        // A true signedIn calls a plain launch, as in the detail test, which first runs
        // launchSignedIn and closes it; false goes through launchSignedIn.
        if (signedIn) launch() else launchSignedIn()
        tap("Strategy Desks")
        tap("See All")
        waitFor("Discover Desks")
        // onNode fails if more than one node matches, so Discover must show exactly one text field
        // here.
        rule.onNode(hasSetTextAction()).performTextInput(query)
    }

    @Test
    fun discoverListsTheDesksThatMatchTheSearch() {
        seedDesk("Tulip Breakout Desk")
        seedDesk("Orchid Carry Desk")
        openDiscover("Tulip")
        waitFor("Tulip Breakout Desk", substring = true)
        // Absence is checked by fetching all matches, because asserting on a single node fails
        // when none exists.
        assertTrue(rule.onAllNodes(hasText("Orchid Carry Desk", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun followFromDiscoverRefusesAnAllocationUnderTheMinimumThenFollows() {
        val id = seedDesk("Maple Swing Desk")
        openDiscover("Maple")
        tap("Follow Desk")
        tap("I understand that EvriVik is 100% simulated", substring = true)
        tap("I Acknowledge — Follow Fund")
        waitFor("Confirm & Follow Desk")
        val allocation = rule.onNode(hasSetTextAction() and hasText("Virtual margin to allocate", substring = true))
        // 500 is under the ₹1,000 minimum, so the first confirm must bring up the minimum error
        // before the valid amount is tried.
        allocation.performTextReplacement("500")
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        tap("Confirm & Follow Desk")
        waitFor("Minimum allocation is ₹1,000.")
        allocation.performTextReplacement("20000")
        tap("Confirm & Follow Desk")
        waitFor("Allocated ₹20000", substring = true)
        // The follow record appears only after the confirm has gone through, so the store is
        // polled for up to 15 seconds before it is read.
        rule.waitUntil(15_000) { store.followOf(id, "usr_demo") != null }
        val follow = store.followOf(id, "usr_demo")
        assertNotNull(follow)
        assertEquals(20000.0, (follow!!["confirmedCapital"] as Number).toDouble(), 0.01)
        // The demo wallet is expected to start at 500000, so a 20000 allocation leaves 480000. No
        // delta is given, so the stored balance must equal that Double exactly.
        assertEquals(500000.0 - (follow["confirmedCapital"] as Number).toDouble(), store.wallet("usr_demo")["balance"])
    }

    @Test
    fun unfollowFromTheDeskDetailReleasesTheAllocation() {
        val id = seedDesk("Birch Options Desk")
        // The follow and its ledger debit are written directly, as if a 15000 follow had been
        // confirmed, so that unfollowing has capital to release.
        store.follows += doc("id" to newId("flw"), "fundId" to id, "userId" to "usr_demo", "confirmedCapital" to 15000.0, "autoMirror" to true, "joinedAt" to now())
        store.book("usr_demo", "FOLLOW_ALLOCATION", -15000.0, "Capital for Birch", fundId = id)
        openDiscover("Birch")
        tap("Birch Options Desk", substring = true)
        tap("✓ Following")
        tap("Unfollow")
        // After the unfollow the page offers Paper Replicate again, which is the sign that the
        // follow state has changed.
        waitFor("⚡ Paper Replicate")
        assertNull(store.followOf(id, "usr_demo"))
        assertTrue(store.rows("ledger", "usr_demo").any { it["type"] == "FOLLOW_RELEASE" && it["fundId"] == id })
    }

    @Test
    fun deskDetailShowsItsStudiesAndFigures() {
        val id = seedDesk("Aspen Value Desk")
        // A pool of 250000 is what the page must show as ₹2.5L.
        store.fund(id)["fundAmount"] = 250000.0
        val infy = backend.market.instrument("INFY")
        val pct = infy["changePct"]
        // Entry is the current last price, so the open study starts at no gain.
        val study = seedStudy(id, "INFY", backend.market.quote("INFY")["ltp"].num())
        // The finally block puts changePct back even if a wait fails, so the raised change does
        // not stay in the market data after this test.
        try {
            // Home's ViewModel clears its socket listeners when the app closes; the next start keeps the connected socket.
            launchSignedIn().close()
            openDiscover("Aspen", signedIn = true)
            tap("Aspen Value Desk", substring = true)
            waitFor("BUY INFY")
            // No study has closed yet, so the figures show no return, beside the desk's own pool.
            waitFor("+0.0%")
            waitFor("₹2.5L")
            // The open page follows the stand-in's ticks, and a study that hits its target moves to Closed.
            infy["changePct"] = pct.num() + 1
            // The expected text is the store's own live P&L for the study, signed and rounded to
            // no decimals, so 30.4 must appear as "+30". It is read while holding the store's
            // monitor.
            waitFor("%+.0f".format(synchronized(store) { store.ideaView(store.idea(study), null)["livePnl"].num() }))
            // Six points above the starting change is meant to clear the 5% target that seedStudy
            // set.
            infy["changePct"] = pct.num() + 6
            waitFor("Closed (1)")
        } finally { infy["changePct"] = pct }
        waitFor("by Asha Rao", substring = true)
        tap("About")
        waitFor("Min R:R", substring = true)
        assertTrue(rule.onAllNodes(hasText("closed studies", substring = true) or hasText("Gemini AI", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun closedTabListsStudiesThatClosedAlike() {
        val id = seedDesk("Rowan Closed Desk")
        repeat(2) {
            // Both studies close alike: (1455 − 1500) × 2 = −90, and −45 / 1500 is −3%.
            store.idea(seedStudy(id, "INFY", 1500.0)).putAll(doc("status" to "SL_HIT", "exitPrice" to 1455.0, "finalPnl" to -90.0,
                "finalPnlPct" to -3.0, "closedAt" to now()))
        }
        openDiscover("Rowan")
        tap("Rowan Closed Desk", substring = true)
        tap("Closed (2)")
        // The second row lies below the first screen: both rows are laid out once the list is scrolled to its end.
        waitFor("1500.0 → 1455.0 · SL_HIT")
        // Swipes the first scrollable list; the wait after it requires both identical rows in the
        // semantics tree.
        rule.onAllNodes(hasScrollToIndexAction()).onFirst().performTouchInput { swipeUp() }
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("1500.0 → 1455.0 · SL_HIT")).fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun studyDetailTracksAndStopsTrackingAStudy() {
        val id = seedDesk("Cedar Momentum Desk")
        val idea = seedStudy(id, "TCS", 3900.0)
        // The reasoning holds Markdown bold, and the swipe looks for the plain text, so the page
        // must render the markup and not show the asterisks.
        store.idea(idea)["reasoning"] = "Held **3,880** on the retest"
        openDiscover("Cedar")
        tap("Cedar Momentum Desk", substring = true)
        tap("BUY TCS")
        swipeUpTo("Held 3,880 on the retest")
        tap("Track this study")
        tap("TRACK")
        waitFor("Stop tracking")
        // Tracking must leave an ACTIVE mirror of this idea for the demo user.
        assertTrue(store.mirrors.values.any { it["ideaId"] == idea && it["userId"] == "usr_demo" && it["status"] == "ACTIVE" })
        tap("Stop tracking")
        waitFor("Track this study")
        // After stopping, no ACTIVE mirror of this idea may remain for any user.
        assertTrue(store.mirrors.values.none { it["ideaId"] == idea && it["status"] == "ACTIVE" })
    }

    @Test
    fun fundBuilderDeploysADeskUnderTheChosenName() {
        listOf("Juniper Carry Desk", "Juniper Value Desk").forEach { seedDesk(it, owner = "usr_demo") }
        // A wallet under the ₹10,000 pool minimum still gets the allocation step, capped at that minimum.
        val wallet = store.wallet("usr_demo")
        val balance = wallet["balance"]
        // The balance is lowered to 5000 only while the allocation step runs and is restored in
        // finally, so later steps and tests see the original balance.
        wallet["balance"] = 5000.0
        try {
            openDiscover("Juniper")
            tap("Create a Desk")
            tap("I pledge that I understand", substring = true)
            tap("Proceed to Launch Strategy Desk")
            waitFor("Max ₹10,000")
            tap("Proceed with ₹", substring = true)
        } finally { wallet["balance"] = balance }
        rule.onNode(hasSetTextAction() and hasText("Desk name", substring = true)).performTextInput("Juniper Trend Desk")
        rule.onNode(hasSetTextAction() and hasText("What the desk does", substring = true)).performTextInput("Trend following in liquid large caps with strict stops.")
        // The test waits for the availability answer on the typed name before moving on.
        waitFor("Name available")
        tap("🌊")
        tapLast("Markets")
        // A Global desk's asset pick goes to its markets, not to its holding horizons.
        tap("🌍 Global")
        tap("CME Crude Oil & Gold")
        // The remaining steps are walked by their bottom-bar buttons.
        listOf("Risk", "Audience", "Review").forEach(::tapLast)
        waitFor("I am not giving SEBI-registered advice", substring = true)
        // Ticks the first and last toggles on the review step, scrolling each into view before the
        // click.
        rule.onAllNodes(isToggleable()).apply { onFirst().performScrollTo().performClick(); onLast().performScrollTo().performClick() }
        tap("Confirm & Publish")
        waitFor("Juniper Trend Desk is live")
        // No step here picks a duration, yet Intraday is expected, so it must come from the
        // builder. The chosen asset must land under marketsCovered.specificAssets.
        assertTrue(store.funds.values.any { it["name"] == "Juniper Trend Desk" && it["expertId"] == "usr_demo" && it["emoji"] == "🌊" && it["duration"] == "Intraday" &&
            "CME Crude Oil & Gold" in ((it["marketsCovered"] as Map<*, *>)["specificAssets"] as List<*>) })
        tap("Done")
        waitGone("Juniper Trend Desk is live")
        waitFor("Juniper Trend Desk", substring = true)
        assertTrue(rule.onAllNodes(hasText("Create a Desk")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun postStudyFromMyDeskPublishesItOnTheDesk() {
        val id = seedDesk("Spruce Index Desk", owner = "usr_demo")
        openDiscover("Spruce")
        tap("Spruce Index Desk", substring = true)
        // The owner's desk must not offer Paper Replicate; this is checked both before and after
        // the share button appears, so a late render is caught as well.
        assertTrue(rule.onAllNodes(hasText("⚡ Paper Replicate")).fetchSemanticsNodes().isEmpty())
        waitFor("🎯 Share Study")
        assertTrue(rule.onAllNodes(hasText("⚡ Paper Replicate")).fetchSemanticsNodes().isEmpty())
        tap("🎯 Share Study")
        waitFor("Post a study")
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("KOTAK")
        tap("Kotak Mahindra Bank")
        // "1 desk(s)" means the study goes only to the one desk the demo user owns.
        tap("Post BUY to 1 desk(s)")
        // The typed KOTAK must resolve to the KOTAKBANK instrument, posted as BUY.
        rule.waitUntil(15_000) { store.fundIdeas(id).any { it["instrumentName"] == "KOTAKBANK" && it["direction"] == "BUY" } }
        waitFor("Active (1)")
        tap("💬 Desk Chat")
        waitFor("BUY KOTAKBANK", substring = true)
        waitFor("Running outcome")
    }

    /** The step buttons of the builder's bottom bar repeat the step strip's titles above them. */
    private fun tapLast(text: String) {
        waitFor(text)
        // onLast takes the bottom-bar button, which follows the strip's title of the same text in
        // the tree.
        rule.onAllNodes(hasText(text) and hasClickAction()).onLast().performClick()
    }

    /** The desk's link rows sit under its dock until the list is scrolled to its end. */
    private fun tapDeskRow(text: String) {
        waitFor("DESK")
        // Waiting for DESK first makes sure the list exists before its first scrollable node is
        // swiped.
        rule.onAllNodes(hasScrollToIndexAction()).onFirst().performTouchInput { swipeUp() }
        tap(text)
    }

    /** Discover → my desk's chat → desk info → admin controls → "Manage this desk". */
    private fun openFundDesk(name: String) {
        openDiscover(name)
        // The route goes through admin controls, so name must match a desk that the demo user
        // owns.
        tap("Open Desk")
        tap("Desk info")
        tap("Admin controls")
        tap("Manage this desk")
        waitFor("Fund desk")
    }

    @Test
    fun fundDeskHubShowsMyDeskAndOpensItsSetup() {
        seedDesk("Willow Hub Desk", owner = "usr_demo")
        openFundDesk("Willow")
        waitFor("Willow Hub Desk", substring = true)
        tapDeskRow("Setup")
        waitFor("Desk setup")
        waitFor("Telegram")
    }

    @Test
    fun deskStudyBookListsTheRunningStudies() {
        seedStudy(seedDesk("Poplar Study Desk", owner = "usr_demo"), "SBIN", 810.0)
        openFundDesk("Poplar")
        tapDeskRow("Study book")
        waitFor("SBIN", substring = true)
    }

    @Test
    fun deskWatchlistAddsAnInstrumentOnTheServer() {
        val id = seedDesk("Hazel Watch Desk", owner = "usr_demo")
        openFundDesk("Hazel")
        tapDeskRow("Watchlist")
        tap("Add instrument")
        rule.onNode(hasSetTextAction() and hasText("Symbol")).performTextInput("NTPC")
        tap("Add to this desk")
        waitFor("NTPC")
        // single fails unless exactly one watchlist has this desk's FUND context, so adding must
        // not create a second list.
        val list = store.table("watchlists").values.single { it["context"] == "FUND:$id" }
        assertTrue((list["items"] as List<*>).any { (it as Map<*, *>)["symbol"] == "NTPC" })
    }

    @Test
    fun deskPerformanceListsItsFollowers() {
        val id = seedDesk("Elm Performance Desk", owner = "usr_demo")
        // A 12000 follow seeded for another user must appear in the followers list as ₹12,000.00.
        store.follows += doc("id" to newId("flw"), "fundId" to id, "userId" to "usr_expert", "confirmedCapital" to 12000.0, "joinedAt" to now())
        openFundDesk("Elm")
        tapDeskRow("Performance")
        tap("Followers")
        waitFor("asharao")
        waitFor("₹12,000.00")
    }
}
