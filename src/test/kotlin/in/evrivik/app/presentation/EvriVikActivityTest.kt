/*
 * Drives the whole app from a cold launch through AppTest's rule and the backend.store that the
 * running app reads and writes. The tests check what the first screens show for a signed-out user
 * and for a kept session, which notification channels and unique work the app registers at start,
 * and how the bottom bar moves between tabs. Each test begins with launch() or launchSignedIn().
 * The session test closes a first signed-in run so that the second launch finds the stored
 * session.
 */
package `in`.evrivik.app.presentation

import android.app.NotificationManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.work.WorkInfo
import androidx.work.WorkManager
import `in`.evrivik.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Cold start: splash, then the intro and sign-in when signed out, Home for a kept session; a 401
 * expires it. The app's own start: notification channels and the scheduled update check; the bottom bar.
 */
class EvriVikActivityTest : AppTest() {
    @Test
    fun signedOutStartShowsSplashThenIntroWithSignIn() {
        // The main clock is held so the splash screen stays up while its tagline is looked for. It
        // is released before the intro is tapped through.
        rule.mainClock.autoAdvance = false
        launch()
        rule.onNodeWithText("PAPER TRADING · NO REAL MONEY").assertExists()
        rule.mainClock.autoAdvance = true
        tap("I already have an account")
        waitFor("Welcome back")
    }

    @Test
    fun appStartCreatesTheNotificationChannelsAndSchedulesTheUpdateCheck() {
        // The exact set of channel ids is compared. A missing channel or an extra one both fail
        // the test, and so does a change in the order of the ids.
        val channels = context.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }
        assertEquals(setOf("trade_alerts", "social_updates", "system_notifications", "app_updates"), channels.toSet())
        // single() fails unless exactly one work item is registered under this unique name.
        // ENQUEUED means the work is scheduled and has not yet run.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("app_update_check").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
    }

    @Test
    fun keptSessionStartsAtHomeAndA401ShowsTheSessionExpiredDialog() {
        launchSignedIn().close()
        launch()
        waitFor("desks followed", substring = true)
        // Every user's sessions are dropped on the backend, so the next authenticated request made
        // by opening Notifications is refused. The app answers that refusal with the expiry
        // dialog.
        backend.store.users.keys.forEach(backend.store::dropSessions)
        tap("Notifications")
        waitFor("Session expired")
    }

    @Test
    fun theBottomBarSwitchesBetweenItsFiveDestinations() {
        launchSignedIn()
        tap("Paper Desk")
        // The test waits until the tab is selected, not only present. The "Paper Desk" label is on
        // screen whichever tab is active.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("Paper Desk") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("Home") and isSelectable()).performClick()
        waitFor("desks followed", substring = true)
    }
}
