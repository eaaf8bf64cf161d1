/*
 * Robolectric Compose tests of the market tools, driven through AppTest's helpers against the
 * backend object. The tests cover screener presets and runs, an options spread and its payoff
 * summary, paper trades and drafts, strategy drafts saved to the account, and the article editor's
 * published text. Where a test changes shared market data, it puts the old value back in finally,
 * so that other tests see it unchanged.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import `in`.evrivik.app.AppTest
import `in`.evrivik.app.presentation.screens.articleditor.RichArticleEditorScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Screener, Options Lab, Algo Studio and the article editor, through the app against the stand-in. */
class ToolsJobsTest : AppTest() {
    @Test
    fun screenerLibraryFiltersPresetsByCategoryAndSearch() {
        launchSignedIn()
        tap("Scan Market")
        waitFor("Top gainers")
        // Picking the REVERSAL category must show its RSI preset and hide Top gainers.
        tap("REVERSAL")
        waitFor("RSI below 40")
        waitGone("Top gainers")
        // The category goes back to All first, so that the search covers every preset. The query
        // sma 50 matches a preset whose title reads Above 50-day average.
        tap("All")
        rule.onNode(hasSetTextAction()).performTextInput("sma 50")
        waitFor("Above 50-day average")
        waitGone("RSI below 40")
    }

    @Test
    fun screenerRunListsTheMatchingStocksAndOpensOne() {
        val dabur = backend.market.instrument("DABUR")
        val pct = dabur["changePct"]
        // -6.5 makes DABUR a top loser, shown as -6.50%. The old value is restored in finally.
        dabur["changePct"] = -6.5
        try {
            launchSignedIn()
            tap("Scan Market")
            rule.onNode(hasSetTextAction()).performTextInput("losers")
            tap("Run")
            waitFor("Top losers")
            waitFor("-6.50%")
            tap("DABUR")
            waitFor("Signal WATCH · strength 100")
            tap("Open full profile")
            waitFor("Dabur India")
        } finally {
            dabur["changePct"] = pct
        }
    }

    @Test
    fun optionsLabSpreadFromTheChainHasBoundedPayoff() {
        launchSignedIn()
        tap("Options Lab")
        tap("Add from Chain")
        // Buying 23800 CE at 168.65 and selling 23850 CE at 136.59 costs 32.06 a unit. With the 50
        // units that the expected figures imply, the most loss is 32.06 × 50 ≈ 1,603 and the most
        // profit is (50 − 32.06) × 50 ≈ 897. The break-even is 23800 + 32.06 ≈ 23,832.
        tap("168.65")
        waitFor("23800 CE")
        tap("Add from Chain")
        // Switches the next leg from Buying to Selling, which makes the second leg the short side
        // of the spread.
        tap("Buying")
        waitFor("Selling")
        tap("136.59")
        waitFor("23850 CE")
        tap("Summary")
        waitFor("Max Profit")
        waitFor("897")
        waitFor("-1,603")
        waitFor("23,832")
    }

    @Test
    fun optionsLabTradesSavesDraftsAndExitsPositions() {
        launchSignedIn()
        tap("Options Lab")
        tap("Buy Call", substring = true)
        tap("Save Draft")
        tap("Drafts")
        // A single Buy Call gives a draft of one leg.
        waitFor("1 legs · saved just now")
        tap("Trade 1 Legs")
        tap("Place 1-leg paper trade")
        waitFor("Paper trade placed · 1 legs")
        tap("Positions")
        waitFor("1 × 23900 CE")
        tap("Exit")
        waitFor("Buy Call exited")
        waitFor("No open paper trades", substring = true)
    }

    @Test
    fun algoDraftIsSavedToTheAccountAndReviewFlagsTheMissingUniverse() {
        launchSignedIn()
        tap("Algo Studio")
        tap("+ Create a new strategy")
        // The name field is found by its placeholder text among the text fields.
        rule.onNode(hasSetTextAction() and hasText("Strategy name")).performTextInput("Gap fade on banks")
        tap("Create strategy")
        // Until it is saved, the strategy exists only on the device.
        waitFor("Draft on this device")
        tap("Review economics, risk & data readiness")
        // No instrument has been picked yet, so the review flags setup.symbols.
        waitFor("• Pick at least one instrument, group or sector  (setup.symbols)")
        tap("Save draft")
        waitFor("Draft saved to your account.")
        // Confirms the saved draft reached the backend's strategies table with status DRAFT.
        assertTrue(backend.store.table("strategies").values.any { it["name"] == "Gap fade on banks" && it["status"] == "DRAFT" })
        tap("Back")
        waitFor("Gap fade on banks")
        waitFor("EQUITY_CASH · 5m · DRAFT")
        tap("Open")
        waitFor("Saved strategy · Save to keep edits")
    }

    // ── L1. Nothing opens the rich article editor: it is shown as a caller would show it ──

    @Test
    fun articleEditorRefusesAnUntitledArticleAndPublishesAStockMentionAsMarkdown() {
        var captured: String? = null
        // The activity's content is replaced with the editor alone, and captured records what
        // onSend receives.
        launchSignedIn().onActivity { it.setContent { RichArticleEditorScreen(onBack = {}, onSend = { captured = it }) } }
        tap("Publish")
        waitFor("Please add a title before publishing")
        assertNull(captured)
        // The first text field is the title and the second is the body.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Energy outlook")
        waitGone("Please add a title before publishing")
        val body = rule.onAllNodes(hasSetTextAction())[1]
        body.performTextInput("Watching ")
        // Typing @REL brings up suggestions, and picking RELIANCE inserts a mention carrying its
        // price.
        body.performTextInput("@REL")
        tap("RELIANCE")
        waitFor("RELIANCE 2,986.98", substring = true)
        tap("Publish")
        rule.waitUntil(15_000) { captured != null }
        // The title becomes a level-one heading, followed by a blank line and then the body. The
        // mention is written as bracketed fields split by pipes.
        assertEquals("# Energy outlook\n\nWatching [Stock: RELIANCE | 2,986.98 | - | Reliance Industries]", captured)
    }
}
