/*
 * Base for Robolectric UI tests that launch the real EvriVikActivity against a BackendStandIn
 * started once per test class, whose URL is published as the evrivik.server system property.
 * Subclasses call launch or launchSignedIn, then drive the Compose tree through waitFor, tap,
 * typeBelow, swipeUpTo and openFromMenu, which all find nodes by their visible text or content
 * description. Every wait moves the main looper's clock forward in 100 ms steps, so posted delays
 * and timers fire. Every scenario launched during a test is closed after it.
 */
package `in`.evrivik.app

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import `in`.evrivik.app.presentation.EvriVikActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The app as Android starts it (EvriVikApp, EvriVikActivity) against the backend stand-in, with the
 * system's animator scale at 0 so the animated brand rests and Compose can go idle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class AppTest {
    /**
     * An empty rule hosts no activity of its own, so the nodes it sees come from whatever scenario
     * launch starts.
     */
    @get:Rule val rule = createEmptyComposeRule()
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Holds every scenario started in the current test so closeLaunched can close them all. JUnit
     * builds a new instance for each test, so the list never carries over.
     */
    private val launched = mutableListOf<ActivityScenario<EvriVikActivity>>()

    fun launch(): ActivityScenario<EvriVikActivity> {
        // The scale is written before the activity starts, so it is already in place when the
        // activity comes up.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        return ActivityScenario.launch(EvriVikActivity::class.java).also { launched += it }
    }

    /** A screen left busy (a spinner, an open sheet) would keep the next test's app from going idle. */
    @After fun closeLaunched() = launched.forEach { runCatching { it.close() } }

    /**
     * Waits for a node with the text or label, letting the main looper's clock run on meanwhile
     * (delays, timers); on a timeout it prints the screen.
     */
    fun waitFor(text: String, substring: Boolean = false) = try {
        // Polls for up to 15 seconds of real time. Each poll first advances the looper's clock by
        // 100 ms, so a screen that waits on a delay still gets there. A match on either the text
        // or the content description counts, so labelled icons are found too.
        rule.waitUntil(15_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.onAllNodes(hasText(text, substring) or hasContentDescription(text, substring)).fetchSemanticsNodes().isNotEmpty()
        }
    } catch (e: ComposeTimeoutException) {
        // Dumps the whole semantics tree at unlimited depth, then rethrows, so the failure shows
        // what was actually on screen.
        println(rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
        throw e
    }

    /** Waits until nothing shows [text]. */
    fun waitGone(text: String) = rule.waitUntil(15_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Unlike waitFor, only text counts here, not content descriptions, and the match is exact.
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()
    }

    /** Swipes the screen up a third of its height at a time until [text] shows. */
    fun swipeUpTo(text: String, substring: Boolean = false) {
        // Stops after 25 swipes. Each swipe starts a quarter of the height below centre and ends
        // an eighth above it. For example, on an 800 px root the swipe runs from y 600 to y 300.
        repeat(25) {
            // The check comes before the swipe, so a text that is already visible causes no
            // scrolling at all.
            if (rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()) return
            rule.onAllNodes(isRoot()).onFirst().performTouchInput { swipeUp(startY = centerY + height / 4f, endY = centerY - height / 8f) }
            rule.waitForIdle()
        }
        // If the swipes never brought the text up, this waits, and on a timeout it prints the
        // screen and fails.
        waitFor(text, substring)
    }

    /** Types into the text field nearest below [label] (or the field that holds it). */
    fun typeBelow(label: String, text: String) {
        waitFor(label)
        // The label is scrolled into view first when it sits in a scrolling container. runCatching
        // swallows the error when there is nothing to scroll.
        val top = rule.onAllNodes(hasText(label)).onFirst().apply { runCatching { performScrollTo() } }.fetchSemanticsNode().boundsInRoot.top
        val fields = rule.onAllNodes(hasSetTextAction())
        // Picks the editable node whose top is at or below the label's top and closest to it. For
        // example, with the label at 200 and fields at 150, 240 and 400, it picks 240. The 1 px
        // slack lets a field whose top lines up with the label count. minBy throws if no field
        // lies below the label.
        val i = fields.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top >= top - 1 }.minBy { it.value.boundsInRoot.top }.index
        // Replacement rather than input, so any earlier text in the field is cleared.
        fields[i].performTextReplacement(text)
    }

    fun tap(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        // When several nodes share the text, the first one is tapped.
        rule.onAllNodes(hasText(text, substring) or hasContentDescription(text, substring)).onFirst().apply { runCatching { performScrollTo() } }.performClick()
    }

    /** Home's avatar ([initials]) opens the app menu; its search finds [item], which is then opened. */
    fun openFromMenu(item: String, initials: String = "DT") {
        // Each tap waits for its target first, so the menu and then its search get time to appear.
        tap(initials)
        tap("Search")
        // onNode requires exactly one editable node on screen. The query is typed in lowercase,
        // while the following tap matches item exactly.
        rule.onNode(hasSetTextAction()).performTextInput(item.lowercase())
        tap(item)
    }

    /** From a fresh start: the intro's sign-in link, then the demo account, until Home shows. */
    fun launchSignedIn(): ActivityScenario<EvriVikActivity> = launch().also {
        tap("I already have an account")
        tap("Explore the demo account")
        // Home is recognised by any text containing "desks followed".
        waitFor("desks followed", substring = true)
    }

    companion object {
        /**
         * Shared by every test in the class and assigned in startBackend before any of them runs.
         */
        lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic fun startBackend() {
            backend = BackendStandIn.start()
            // Published to the whole JVM under evrivik.server.
            System.setProperty("evrivik.server", backend.url)
        }

        @AfterClass @JvmStatic fun stopBackend() {
            backend.stop()
            // Cleared so later test classes don't inherit a stopped server's address.
            System.clearProperty("evrivik.server")
        }
    }
}
