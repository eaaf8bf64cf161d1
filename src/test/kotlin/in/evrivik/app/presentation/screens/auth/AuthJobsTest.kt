/*
 * Runs the sign-up and sign-in flows end to end against backend.store. Two helpers carry a new
 * user from the intro's three "Next" pages through the acknowledgement notice to a filled register
 * form. The tests then go on to profile setup, a duplicate phone number, sign-in by phone and by
 * email, one-tap re-login, password recovery and the console gate for a user without a desk.
 * Assertions read the backend's maps directly, so they check what the app sent as well as what it
 * shows.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import `in`.evrivik.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** Issue 6: the intro, the auth notice, register, sign-in, re-login, password reset, profile setup and the gates. */
class AuthJobsTest : AppTest() {
    private fun toRegisterForm() {
        launch()
        repeat(3) { tap("Next") }
        tap("Get started")
        waitFor("Continue to create account")
        // The continue button must stay disabled until the acknowledgement is ticked. The next tap
        // is what enables it.
        rule.onNode(hasText("Continue to create account") and hasClickAction()).assertIsNotEnabled()
        tap("I acknowledge", substring = true)
        tap("Continue to create account")
        waitFor("Create your account")
    }

    /**
     * Every account made here gets the same password. Ticking the terms box before "Create
     * account" is required for the form to submit.
     */
    private fun fillRegisterForm(name: String, phone: String) {
        typeBelow("Full name", name)
        typeBelow("Mobile number", phone)
        typeBelow("Password", "Paper#2026")
        tap("I agree to the Terms", substring = true)
        tap("Create account")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun introGetStartedNoticeThenRegisterAndCompleteProfileSetupWithStartingCapital() {
        toRegisterForm()
        fillRegisterForm("Meera Iyer", "9811122233")
        waitFor("Set up your profile")
        // The ten digits typed are stored with a +91 prefix. The test keeps the backend's own map,
        // so the later bio and id reads see the profile updates without fetching the user again.
        val user = backend.store.users.values.single { it["phoneNumber"] == "+919811122233" }
        assertEquals("Meera Iyer", user["name"])
        typeBelow("Bio", "Learning swing setups")
        tap("Continue")
        tap("Intermediate")
        tap("Swing")
        tap("Moderate")
        tap("Continue")
        // Measured with real text widths, the largest capital preset reads on one line at 411dp.
        val preset = rule.onNode(hasText("₹10,00,000.00"), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        assertTrue(preset.width > 4 * preset.height)
        // The capital field is tried with three values. 500 is refused as below the ₹1,000 floor.
        // 2500000 is refused as above the ₹10,00,000 cap for free accounts. 250000 is accepted.
        typeBelow("Starting capital", "500")
        tap("Complete setup")
        waitFor("Enter at least ₹1,000", substring = true)
        typeBelow("Starting capital", "2500000")
        tap("Complete setup")
        waitFor("Free accounts can hold up to ₹10,00,000", substring = true)
        typeBelow("Starting capital", "250000")
        tap("Complete setup")
        waitFor("Your profile is ready")
        assertEquals("Learning swing setups", user["bio"])
        // The accepted capital becomes the wallet's balance. The wallet is keyed by the new user's
        // id, and the balance must equal 250000.0 within 0.01.
        assertEquals(250000.0, (backend.store.wallets.getValue(user["id"] as String)["balance"] as Number).toDouble(), 0.01)
        tap("Go to Home")
        waitFor("desks followed", substring = true)
    }

    @Test
    fun registerWithATakenPhoneShowsTheStandInsMessage() {
        toRegisterForm()
        fillRegisterForm("Second Demo", "0000000000")
        // The backend already holds an account for this number, so registration is refused and its
        // error text is shown unchanged.
        waitFor("An account with this phone number already exists")
    }

    @Test
    fun signInByEmailGoesHomeAndAWrongPasswordShowsTheError() {
        launch()
        tap("I already have an account")
        typeBelow("Mobile number", "9800000001")
        typeBelow("Password", "wrong-password")
        tap("Sign in")
        // The wrong password is tried on the phone form first. "Use email instead" then switches
        // the same screen to the email form, and valid details there lead to Home.
        waitFor("Invalid credentials")
        tap("Use email instead")
        typeBelow("Email address", "asha@evrivik.test")
        typeBelow("Password", "asha-desk-2024")
        tap("Sign in")
        waitFor("desks followed", substring = true)
    }

    @Test
    fun aKeptSignInIsOneTapAwayAfterTheSessionEnds() {
        launchSignedIn().close()
        // The app closed with a kept session, and the backend then forgets the demo user's
        // sessions. The next launch therefore offers the saved-details sign-in instead of Home.
        backend.store.dropSessions("usr_demo")
        launch()
        tap("Sign in with saved details")
        waitFor("desks followed", substring = true)
        openFromMenu("Sign out")
        // Signing out through the menu also clears the saved details, so the one-tap option goes
        // away.
        waitGone("Sign in with saved details")
    }

    @Test
    fun forgotPasswordStepsEndBackAtSignIn() {
        launch()
        tap("I already have an account")
        tap("Forgot password?")
        typeBelow("Registered Mobile Number", "9800000001")
        tap("Send Recovery Code →")
        // Once the first countdown has run out, a resend counts down again.
        waitFor("Resend code in", substring = true)
        // Advancing the clock by 46 seconds lets the first countdown run out so the resend button
        // can be tapped. The fresh countdown must then read 00:44.
        rule.mainClock.advanceTimeBy(46_000)
        tap("Resend Recovery Code")
        waitFor("Resend code in 00:44")
        typeBelow("6-Digit Recovery Code", "123456")
        typeBelow("New Password (min 8 chars)", "NewPass#2026")
        typeBelow("Confirm New Password", "NewPass#2026")
        tap("Update Password & Sign In →")
        waitFor("Password Reset Complete!")
        // After the success message the flow returns to the sign-in screen on its own, with no tap
        // needed.
        waitFor("Welcome back")
    }

    @Test
    fun aSignedInUserWithoutADeskSeesTheOwnerRequiredCardOnTheConsole() {
        launchSignedIn()
        tap("Later")
        tap("Available margin", substring = true)
        tap("Desks")
        tap("Console")
        waitFor("The manager desk is for users who run a strategy desk", substring = true)
        // The console is drawn under the card; a tap where its Overview lies reaches the card.
        tap("Overview")
        // No "Positions" node may be found. The tap on Overview must not have switched the console
        // underneath the card.
        assertTrue(rule.onAllNodes(hasText("Positions")).fetchSemanticsNodes().isEmpty())
    }
}
