package `in`.evrivik.app.presentation.screens.manager

import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import backend.doc
import backend.newId
import backend.now
import `in`.evrivik.app.AppTest
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The manager console, its overview (positions, dispatch) and the broadcast, through the running app. */
class ManagerJobsTest : AppTest() {
    private val store get() = backend.store

    /** A desk named [name] that the demo user runs. */
    private fun seedDesk(name: String): String {
        val f = store.fundDefaults().apply { putAll(doc("expertId" to "usr_demo", "name" to name)) }
        store.funds[f["id"] as String] = f
        return f["id"] as String
    }

    /** Home → the portfolio card → its Desks page → Console, once the gate's spinner over it has gone. */
    private fun openConsole() {
        launchSignedIn()
        tap("Available margin")
        tap("Desks")
        tap("Console")
        rule.waitUntil(15_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
        }
    }

    /** The manager desk keeps the test clock busy; the checks are done, so the clock stops for the rule's last idle wait. */
    private fun settle() {
        rule.mainClock.autoAdvance = false
    }

    private fun field(label: String, text: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    @Test
    fun consoleIsForDeskOwnersAndShowsTheDesksIRun() {
        store.funds.values.removeIf { it["expertId"] == "usr_demo" }
        openConsole()
        waitFor("Desk owners only")
        seedDesk("Oak Console Desk")
        tap("Go back")
        tap("Console")
        waitGone("Desk owners only")
        waitFor("Manager Desk")
        waitFor("Oak Console Desk", substring = true)
        settle()
    }

    @Test
    fun overviewTrailsTheStopOfAnOpenPositionThenSquaresItOff() {
        val fundId = seedDesk("Pine Positions Desk")
        val id = newId("idea")
        store.ideas[id] = doc("id" to id, "fundId" to fundId, "expertId" to "usr_demo", "instrumentName" to "NTPC", "symbol" to "NTPC",
            "direction" to "BUY", "entryPrice" to 350.0, "targetPrice" to 370.0, "slPrice" to 340.0, "quantity" to 10, "status" to "OPEN", "createdAt" to now())
        openConsole()
        tap("Overview")
        tap("Positions")
        // The row of the first actions folds the rest out; its arrow sits at the row's end.
        tap("🎯 Trail SL")
        waitFor("SL trailed to cost for NTPC", substring = true)
        assertEquals("OPEN", store.idea(id)["status"])
        rule.onAllNodes(hasClickAction() and hasAnyDescendant(hasText("🎯 Trail SL"))).onLast().performTouchInput { click(centerRight - Offset(8f, 0f)) }
        tap("🚨 Square Off")
        rule.waitUntil(15_000) { store.idea(id)["status"] == "CLOSED" }
    }

    @Test
    fun dispatchedSignalBecomesAStudyOnTheDesk() {
        seedDesk("Fir Signal Desk")
        openConsole()
        tap("Overview")
        // The chip hands the first desk to the sheet, so the desks must have loaded first.
        waitFor("Fir Signal Desk", substring = true)
        tap("⚡ Dispatch")
        waitFor("Dispatch Trade Signal")
        field("Symbol", "ONGC")
        field("Entry", "250")
        field("Qty", "4")
        field("SL", "240")
        field("T1", "270")
        tap("Dispatch")
        waitFor("signal for ONGC dispatched", substring = true)
        rule.waitUntil(15_000) { store.ideas.values.any { it["instrumentName"] == "ONGC" && it["expertId"] == "usr_demo" && it["targetPrice"] == 270.0 } }

        // Once that desk is paused, the next signal is refused and its position leaves the overview.
        store.funds.getValue(store.ideas.values.first { it["instrumentName"] == "ONGC" }["fundId"] as String)["status"] = "PAUSED"
        tap("⚡ Dispatch")
        waitFor("Dispatch Trade Signal")
        field("Symbol", "BHEL")
        field("Entry", "250")
        field("Qty", "4")
        field("SL", "240")
        field("T1", "270")
        tap("Dispatch")
        waitFor("could not be dispatched", substring = true)
        tap("Positions")
        waitFor("ONGC")
        assertTrue(rule.onAllNodesWithText("BHEL").fetchSemanticsNodes().isEmpty())
        // Squaring the dispatched position off closes its study on the server.
        rule.onAllNodes(hasClickAction() and hasAnyDescendant(hasText("🎯 Trail SL"))).onLast().performTouchInput { click(centerRight - Offset(8f, 0f)) }
        tap("🚨 Square Off")
        rule.waitUntil(15_000) { store.ideas.values.first { it["instrumentName"] == "ONGC" }["status"] == "CLOSED" }
    }

    @Test
    fun broadcastReachesEveryChosenDesksFeed() {
        val desks = listOf(seedDesk("Larch Broadcast Desk"), seedDesk("Yew Broadcast Desk"))
        openConsole()
        tap("Broadcast")
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        field("Message to followers", "Results day: no new studies until 2 pm")
        tap("Broadcast to", substring = true)
        waitFor("Posted to", substring = true)
        // The console opens the broadcast at the urgent level, which leads the text.
        desks.forEach { id -> assertTrue(store.messages.values.any { it["fundId"] == id && it["text"] == "[URGENT] Results day: no new studies until 2 pm" }) }
        settle()
    }
}
