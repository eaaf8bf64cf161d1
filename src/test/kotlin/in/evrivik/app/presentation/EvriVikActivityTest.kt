package `in`.evrivik.app.presentation

import androidx.compose.ui.test.onNodeWithText
import `in`.evrivik.app.AppTest
import org.junit.Test

/** Cold start: splash, then the intro and sign-in when signed out, Home for a kept session; a 401 expires it. */
class EvriVikActivityTest : AppTest() {
    @Test
    fun signedOutStartShowsSplashThenIntroWithSignIn() {
        rule.mainClock.autoAdvance = false
        launch()
        rule.onNodeWithText("PAPER TRADING · NO REAL MONEY").assertExists()
        rule.mainClock.autoAdvance = true
        tap("I already have an account")
        waitFor("Welcome back")
    }

    @Test
    fun keptSessionStartsAtHomeAndA401ShowsTheSessionExpiredDialog() {
        launchSignedIn().close()
        launch()
        waitFor("desks followed", substring = true)
        backend.store.users.keys.forEach(backend.store::dropSessions)
        tap("Notifications")
        waitFor("Session expired")
    }
}
