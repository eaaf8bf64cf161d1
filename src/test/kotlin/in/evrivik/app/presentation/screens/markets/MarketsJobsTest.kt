/*
 * UI tests of Home, Markets, stock detail, the option chain, the heatmap and price alerts, run in
 * the app against the backend's market data and store. move rewrites an instrument's changePct in
 * backend.market before the app loads, so a chosen stock shows a known percentage. restore puts
 * the first saved value back after every test. Lists may still be loading when a test looks for a
 * row, so scrollTo retries the scroll until the row exists. openStock chains move, sign-in, Home's
 * Top Movers and a tap to reach a stock's page.
 */
package `in`.evrivik.app.presentation.screens.markets

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import `in`.evrivik.app.AppTest
import `in`.evrivik.app.data.local.AlertEntity
import `in`.evrivik.app.data.local.EvriVikDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset

/** Home, markets, stock detail, option chain and heatmap, through the app against the stand-in. */
class MarketsJobsTest : AppTest() {
    /**
     * Maps each symbol to its changePct as it was before this test first moved it.
     */
    private val moved = mutableMapOf<String, Any?>()

    /** Gives [symbol] today's move [pct] in the stand-in's data file until the test ends. */
    private fun move(symbol: String, pct: Double) {
        val row = backend.market.instrument(symbol)
        // putIfAbsent keeps only the first original: moving a symbol to 4.0 and then to 8.0 still
        // restores the value from before 4.0.
        moved.putIfAbsent(symbol, row["changePct"])
        row["changePct"] = pct
    }

    /**
     * Runs after every test, so moves never leak into the next test's market data.
     */
    @After fun restore() = moved.forEach { (s, pct) -> backend.market.instrument(s)["changePct"] = pct }

    /** Scrolls the screen's vertical list until [text] is composed. */
    /** Scrolls the page's list to [text], once the list holds it (its rows may still be loading). */
    private fun scrollTo(text: String, substring: Boolean = false) {
        // performScrollToNode throws while no row matches; runCatching turns that into false, so
        // waitUntil retries until the rows load or 15 seconds pass. The matcher takes the first
        // list that scrolls vertically and can scroll to an index.
        rule.waitUntil(15_000) {
            runCatching {
                rule.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                    .onFirst().performScrollToNode(hasText(text, substring))
            }.isSuccess
        }
        waitFor(text, substring)
    }

    /** Signed in, the stock opened from Home's top movers after the test gives it a large move. */
    private fun openStock(symbol: String, pct: Double, name: String) {
        // The move is set before launch so that Home's first load already sees it.
        move(symbol, pct)
        launchSignedIn()
        scrollTo("Top Movers")
        tap(symbol)
        waitFor(name)
    }

    @Test
    fun homeDashboardShowsTheDaysTopGainerAndOpensIt() {
        move("PIDILITIND", 7.77)
        launchSignedIn()
        tap("AI Studies")
        waitFor(" · TREND", substring = true)
        // Confidence is a percentage, as the card prints it.
        val shown = rule.onAllNodes(hasText("%", substring = true)).fetchSemanticsNodes().flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }
        // For a line such as "SELL · 64%" the regex yields 64. The check needs at least one such
        // card, and every confidence must be 50 or more.
        assertTrue(shown.mapNotNull { Regex("^(BUY|SELL) · (\\d+)%$").find(it.text)?.groupValues?.get(2)?.toInt() }.let { it.isNotEmpty() && it.all { c -> c >= 50 } })
        tap("Overview")
        scrollTo("Top Movers")
        // The row shows the 7.77 move set at the start next to the price, in the row's own format.
        waitFor("3,287.85  +7.77%")
        tap("PIDILITIND")
        waitFor("Pidilite Industries")
    }

    @Test
    fun tradeAlertBannerShowsTheSocketsAlertUntilDismissed() {
        launchSignedIn()
        // Sent until the socket has joined; each send is numbered, so the one shown is the one dismissed.
        var sent = 0
        // Re-queried on each call, so it reflects the banner that is composed at that moment.
        val banner = { rule.onAllNodes(hasText("New study: [LUPIN] BUY at 2,100.00 #", substring = true)).fetchSemanticsNodes() }
        rule.waitUntil(15_000) {
            // ++sent makes the first send #1 and the next #2, so each banner text is distinct.
            backend.sockets.toUser("usr_demo", "trade_alert", mapOf("symbol" to "LUPIN", "message" to "BUY at 2,100.00 #${++sent}"))
            // 300 ms of main-looper time lets the app handle the socket message before the banner
            // is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            banner().isNotEmpty()
        }
        // The exact text, number included, is kept so waitGone checks that very banner rather than
        // any alert.
        val shown = banner().first().config[SemanticsProperties.Text].first().text
        tap("Dismiss")
        waitGone(shown)
    }

    @Test
    fun marketsOverviewSearchesTheMoversAndOpensTheStock() {
        move("DABUR", -6.5)
        launchSignedIn()
        scrollTo("Top Movers")
        // Several sections have a See All; the sibling match picks the one in the Top Movers
        // header.
        rule.onNode(hasText("See All") and hasAnySibling(hasText("Top Movers"))).performClick()
        waitFor("Market Pulse · LIVE")
        // The query is lower case, so finding the DABUR row shows the search ignores case.
        rule.onNode(hasSetTextAction()).performTextInput("dabur")
        // The -6.5 move, shown with two decimals.
        waitFor("-6.50%", substring = true)
        tap("DABUR")
        waitFor("Dabur India")
    }

    @Test
    fun stockDetailShowsTheQuoteAndItsTabs() {
        openStock("HINDALCO", 4.0, "Hindalco Industries")
        // HINDALCO's 4% move works out as 662.10 × 1.04 = 688.58, with a change of 688.58 − 662.10
        // = 26.48.
        waitFor("₹688.58")
        waitFor("+26.48 (+4.00%)")
        waitFor("668.72 · 662.10")
        tap("Fundamentals")
        scrollTo("JSWSTEEL")
    }

    @Test
    fun watchToggleAddsAndRemovesTheServerWatchlistEntry() {
        openStock("CHOLAFIN", 8.0, "Cholamandalam Investment")
        val follows = backend.store.table("stockFollows")
        tap("☆ Watch")
        waitFor("★ Watching")
        assertTrue("usr_demo:CHOLAFIN" in follows)
        tap("★ Watching")
        waitFor("☆ Watch")
        assertFalse("usr_demo:CHOLAFIN" in follows)
    }

    @Test
    fun discussionCommentIsPostedAndListed() {
        openStock("DRREDDY", 8.5, "Dr. Reddy's Laboratories")
        tap("News")
        waitFor("Share your view")
        rule.onNode(hasSetTextAction()).performTextInput("Holding above the 200-day line")
        tap("Post")
        waitFor("Holding above the 200-day line")
        // The post must reach the store under the stock's symbol, not only show on screen.
        assertTrue(backend.store.table("stockMessages").values.any { it["stockSymbol"] == "DRREDDY" && it["text"] == "Holding above the 200-day line" })
    }

    @Test
    fun stockPageOffersNoPaperOrderWhileOrdersHaveNoEndpoint() {
        openStock("ITC", 9.0, "ITC")
        tap("Margins")
        tap("+")
        // No node offers a BUY × or SELL × order on the Margins tab, even after + is tapped.
        assertTrue(rule.onAllNodes(hasText("BUY ×", substring = true) or hasText("SELL ×", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun alertButtonOpensTheAlerts() {
        openStock("NTPC", 8.2, "NTPC")
        tap("Alert")
        waitFor("No price alerts set")
        tap("Back")
        // Ten active NTPC alerts go straight into Room through a separate database instance, which
        // is closed afterwards. The insert suspends, hence runBlocking. With ten saved, reopening
        // Alert shows the free-account limit.
        EvriVikDatabase.build(context).apply { runBlocking { repeat(10) { alertDao().insert(AlertEntity("a$it", "NTPC", "NTPC", 400.0, "ABOVE", "ACTIVE")) } } }.close()
        tap("Alert")
        waitFor("Free accounts can keep 10 price alerts", substring = true)
    }

    @Test
    fun optionChainShowsStrikesAroundTheSpot() {
        openStock("HINDALCO", 4.0, "Hindalco Industries")
        tap("Options")
        waitFor("HINDALCO Option Chain")
        waitFor(" Spot 688.58 ")
        // A strike close to the 688.58 spot that the same 4% move gives.
        waitFor("690.00")
    }

    @Test
    fun instrumentPickerFindsAStockWithItsQuote() {
        move("LUPIN", -2.0)
        launchSignedIn()
        tap("Post Idea")
        // Only the field beside the "Search symbol or company" hint is matched, so other text
        // fields on the screen are left alone.
        rule.onNode(hasSetTextAction() and hasAnySibling(hasText("Search symbol or company"))).performTextInput("lupin")
        // The quote follows the -2% LUPIN move set at the start.
        waitFor("₹2,063.10")
        tap("Lupin")
        waitFor("Change")
    }

    @Test
    fun heatmapTileListsItsMoversAndOpensAStock() {
        move("TRENT", 5.66)
        launchSignedIn()
        tap("Heatmap")
        waitFor("Sector Heatmap")
        tap("Retail")
        waitFor("+2.50%")
        tap("TRENT")
        waitFor("Trent")
    }

    @Test
    fun marketsMacroTabShowsTheLatestSessionsInstitutionalFlows() {
        launchSignedIn()
        scrollTo("Top Movers")
        rule.onNode(hasText("See All") and hasAnySibling(hasText("Top Movers"))).performClick()
        tap("Macro & FII")
        // Steps back from today's UTC date to the nearest weekday, where Monday to Friday are 1 to
        // 5. A Sunday gives the Friday before.
        val session = generateSequence(LocalDate.now(ZoneOffset.UTC)) { it.minusDays(1) }.first { it.dayOfWeek.value <= 5 }
        // Two spaces sit between the date and FII in the row's text.
        waitFor("$session  FII", substring = true)
        waitFor("FII / DII Flow History")
    }

    @Test
    fun heatmapIndicesViewShowsAnIndexMoveAndItsMovers() {
        move("EICHERMOT", 3.74)
        launchSignedIn()
        tap("Heatmap")
        tap("Indices")
        scrollTo("NIFTY AUTO")
        waitFor("+1.00%")
        tap("EICHERMOT")
        waitFor("Eicher Motors")
    }
}
