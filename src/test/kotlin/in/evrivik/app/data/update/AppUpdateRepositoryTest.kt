/*
 * Runs the in-app update flow against a BackendStandIn started fresh for each test.
 * AppUpdateRepository checks for a release, ApkDownloader fetches it, and ApkInstaller starts the
 * installer. The server address is set in the evrivik.server property before each test and cleared
 * after it.
 */
package `in`.evrivik.app.data.update

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The in-app update against the backend stand-in: check, snooze, verified download, installer hand-off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateRepositoryTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.start()
        System.setProperty("evrivik.server", backend.url)
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("evrivik.server")
    }

    @Test
    fun newerReleaseIsOfferedUntilSnoozedForAutomaticChecksOnly() = runBlocking {
        val repository = AppUpdateRepository(context)
        // The cast fails the test if the server offers no newer release.
        val info = (repository.check(manual = false) as UpdateCheckResult.Available).info
        // After a snooze, an automatic check reports Suppressed, while a manual check still offers
        // the same release.
        repository.snooze(info)
        assertEquals(UpdateCheckResult.Suppressed, repository.check(manual = false))
        assertTrue(repository.check(manual = true) is UpdateCheckResult.Available)
    }

    @Test
    fun downloadIsVerifiedAndHandedToTheInstallerThroughTheFileProvider() = runBlocking {
        val info = (AppUpdateRepository(context).check(manual = true) as UpdateCheckResult.Available).info
        var progress = 0f
        // The callback receives progress as a fraction, and the last value it saw must be exactly
        // 1.
        val apk = ApkDownloader(context).download(info) { progress = it }
        assertEquals(1f, progress)
        // The downloaded file's length must equal the size the check advertised.
        assertEquals(info.sizeBytes, apk.length())

        ApkInstaller(context).install(apk)
        // Robolectric records the started activity rather than launching it.
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The APK is handed over as a content URI under the app's fileprovider authority and an
        // updates path, not as a file path.
        assertEquals("content://in.evrivik.app.fileprovider/updates/${apk.name}", intent.data.toString())
    }
}
