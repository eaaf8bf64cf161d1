/*
 * Robolectric Compose tests that drive the running app through AppTest's helpers. Each test checks
 * the result both on screen and in backend.store, which some tests also seed before launch. Most
 * tests sign in as the demo account and first dismiss the update prompt with Later, so that later
 * taps reach the screens behind it. FileProvider's cached roots are static, as are WorkManager's
 * instances, and both would outlive each test's Application. FileProvider's roots are therefore
 * cleared around every test, and WorkManager's instances are swapped out around the one test that
 * schedules work.
 */
package `in`.evrivik.app.presentation.screens.profile

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.core.content.FileProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import `in`.evrivik.app.AppTest
import `in`.evrivik.app.data.work.UpdateCheckWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/** Issue 14: my profile, its editor, the public view, sign-out, the compliance pages and the in-app update. */
class ProfileJobsTest : AppTest() {
    /** FileProvider keeps each authority's roots in a static map that outlives a test's data folder here. */
    @Before @After
    fun forgetFileProviderRoots() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    /** Scrolls my profile's list to the row that holds [text]. */
    private fun scrollTo(text: String) = rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text, substring = true))

    /** Signed in as the demo trader, the update prompt put off, on my profile. */
    private fun openMyProfile() = launchSignedIn().also {
        // Later puts off the update prompt that follows sign-in. DT is the avatar's initials for
        // Demo Trader, as ND is for Nila Das further down.
        tap("Later")
        tap("DT")
        tap("My profile")
        // Callers start once this heading is shown, so their own waits run against a loaded
        // profile.
        waitFor("RECENT ACTIVITY")
    }

    @Test
    fun myProfileShowsWhoIAmWithMyCounts() {
        openMyProfile()
        waitFor("Demo Trader")
        // The seeded demo account is expected to have no followers. substring is used because the
        // count sits inside a longer label.
        waitFor("0 followers", substring = true)
    }

    @Test
    fun editProfileRefusesATakenHandleThenSavesPhotoHandleAndBio() {
        val scenario = openMyProfile()
        tap("Edit Profile")
        // Another user in the backend already holds this handle, so the first save must be refused
        // with the taken-handle message.
        typeBelow("Handle", "asharao")
        tap("Save changes")
        waitFor("That username is already taken. Try another.")
        // getUriForFile only accepts a path under a root declared for that authority, which is why
        // the file sits in cache/updates. The file is never written: its content comes from the
        // input stream registered on the shadow resolver next.
        val photo = FileProvider.getUriForFile(context, "in.evrivik.app.fileprovider", File(context.cacheDir, "updates/me.png"))
        // These four bytes are compared again below against the upload the app stores.
        shadowOf(context.contentResolver).registerInputStream(photo, byteArrayOf(-119, 80, 78, 71).inputStream())
        tap("Set Profile Photo")
        scenario.onActivity {
            // Answers the activity the app started for a result with RESULT_OK and the photo URI,
            // as a picker would.
            shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(photo))
        }
        // The button's label changes once a photo is set, so this wait shows that the pick was
        // accepted before the handle is retyped.
        waitFor("Change Profile Photo")
        typeBelow("Handle", "demo_paper")
        typeBelow("Bio", "Index options, small size.")
        tap("Save changes")
        waitFor("Profile saved.")
        val me = backend.store.users.getValue("usr_demo")
        assertEquals("demo_paper", me["handle"])
        assertEquals("Index options, small size.", me["bio"])
        // The user row's avatarStorageKey names the upload, and the second part of that upload
        // holds its bytes. Mapping them to Int compares them with the signed values registered
        // above.
        assertEquals(listOf(-119, 80, 78, 71), backend.store.uploads.getValue(me["avatarStorageKey"] as String).second.map { it.toInt() })
        // Going back returns to my profile, which must now show the saved handle.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("@demo_paper")
    }

    @Test
    fun myPublicViewShowsMyProfileWithoutAFollowButton() {
        openMyProfile()
        waitFor("Demo Trader")
        tap("Public View")
        waitFor("Share profile")
        waitFor("Demo Trader")
        // Zero Follow nodes means that my own public view offers no way to follow myself.
        assertTrue(rule.onAllNodes(hasText("Follow")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun signOutEndsAtSignInAndTheProfileThenAsksToSignIn() {
        val scenario = openMyProfile()
        scrollTo("Sign Out of EvriVik")
        tap("Sign Out of EvriVik", substring = true)
        tap("Sign Out")
        waitFor("Welcome back")
        // With the clock no longer advancing on its own, the check below runs on the first frame
        // after going back.
        rule.mainClock.autoAdvance = false
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithText("Sign in to continue").assertExists()
    }

    @Test
    fun theAvatarsMenuFindsSettingsWhoseLogoutEndsTheSession() {
        // This flow reaches Settings from the avatar's menu instead of from my profile.
        launchSignedIn().also { tap("Later") }
        openFromMenu("Settings")
        waitFor("Settings & Preferences")
        swipeUpTo("Logout")
        tap("Logout")
        tap("Sign Out")
        waitFor("Welcome back")
        // A fresh launch after logout lands on the welcome screen, which shows that the session
        // was not kept.
        launch()
        waitFor("I already have an account")
    }

    /** Robolectric never idles a dialog's text field on a window wider than 320dp (robolectric#8460). */
    @Config(qualifiers = "w320dp-h891dp")
    @Test
    fun deletingMyAccountFromTheMenuShowsTheReceiptAndErasesMe() {
        // Seeds a separate user with an email and password, so the deletion removes this user
        // rather than the demo account that the other tests share.
        val me = backend.store.userDefaults("Nila Das", "niladas").apply { putAll(mapOf("email" to "nila@evrivik.test", "password" to "Nila#2026")) }
        backend.store.users[me["id"] as String] = me
        launch()
        tap("I already have an account")
        tap("Use email instead")
        typeBelow("Email address", "nila@evrivik.test")
        typeBelow("Password", "Nila#2026")
        tap("Sign in")
        tap("Later")
        // The initials match the seeded name Nila Das.
        openFromMenu("Delete account", initials = "ND")
        typeBelow("Reason (optional)", "Testing only")
        tap("Permanently Delete Account")
        waitFor("Account deleted")
        waitFor("Erased: profile", substring = true)
        tap("Done")
        waitFor("Welcome back")
        // The user row must be gone from the backend, not only from the screen.
        assertTrue(me["id"] !in backend.store.users)
    }

    @Test
    fun aboutAndTheKycHubOpenEachPolicyPage() {
        val scenario = openMyProfile()
        scrollTo("About EvriVik")
        tap("About EvriVik", substring = true)
        waitFor("Your price-alert-only journal")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        tap("SEBI Regulatory Disclosures", substring = true)
        waitFor("REGULATORY CENTER")
        // Each pair is a link on the regulatory center and the title its page must show. After
        // every page, going back must return to the center before the next link is tapped.
        listOf("SEBI Risk Disclosure" to "I Understand & Acknowledge Risk", "Educational Charter" to "Non-Advisory & Educational Charter",
            "Virtual Ledger Policy" to "Virtual Credits & Ledger Policy", "Data Safety & DPDP Act" to "How we handle your data",
            "Paper Trader Profile" to "Paper Trader Sandbox ID").forEach { (link, title) ->
            tap(link)
            waitFor(title)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor("REGULATORY CENTER")
        }
    }

    @Test
    fun theOfferedUpdateDownloadsAndInstallsOnceUnknownAppsAreAllowed() {
        val scenario = launchSignedIn()
        waitFor("Version 1.0.1", substring = true)
        tap("Download")
        tap("Install now")
        val app = shadowOf(context as android.app.Application)
        // The first install tap comes while the shadow package manager still refuses installs from
        // this app, so it must open the unknown-app-sources setting instead.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, app.nextStartedActivity.action)
        // Granting the install permission lets the second tap go on to install.
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        tap("Install now")
        val install = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        // The install intent views the downloaded file with the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun theBackgroundCheckPostsAnAppUpdatesNotificationOnceOnline() {
        // WorkManager keeps its instance in statics that outlive a test's Application here: this
        // app's start schedules on one of its own, and the kept one is put back afterwards.
        val statics = listOf("sDelegatedInstance", "sDefaultInstance").map { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true } }
        val kept = statics.map { it.get(null) }
        // With both fields null, the schedule and launch below set up an instance of their own.
        statics.forEach { it.set(null, null) }
        try {
            // The check is scheduled before launch, so that it is already queued when the app
            // starts.
            UpdateCheckWorker.schedule(context)
            launch()
            val cm = context.getSystemService(ConnectivityManager::class.java)!!
            val online = ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
            // Gives the active network the internet and validated capabilities, the online state
            // this test waits for.
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
            val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
            rule.waitUntil(15_000) {
                // Every poll re-sends the change to all registered callbacks, so that a callback
                // registered after the first poll still hears it.
                shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, online) }
                // Runs 100 ms of the main looper each poll, so that queued work and the
                // notification it posts can go ahead.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                notifications.allNotifications.isNotEmpty()
            }
            // Exactly one notification is expected, and it is posted on the app_updates channel.
            assertEquals("app_updates", notifications.allNotifications.single().channelId)
        } finally {
            // Done in finally, so that even a timed-out wait cancels the work and puts the kept
            // statics back.
            WorkManager.getInstance(context).cancelAllWork()
            statics.zip(kept).forEach { (field, value) -> field.set(null, value) }
        }
    }
}
