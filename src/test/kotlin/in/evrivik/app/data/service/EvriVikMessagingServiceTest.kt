/*
 * Feeds one push message to EvriVikMessagingService the way Robolectric delivers a started
 * service. It then inspects the single notification that was posted.
 */
package `in`.evrivik.app.data.service

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import `in`.evrivik.app.presentation.EvriVikActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push message becomes a notification whose tap opens EvriVikActivity; its title comes from the notification part first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EvriVikMessagingServiceTest {
    @Test
    fun pushMessageIsNotifiedAndOpensTheActivity() {
        val context: Application = ApplicationProvider.getApplicationContext()
        // The plain extras form the data payload, and the gcm.notification. prefixed extra forms
        // the notification payload. So the title has two sources and the body only one.
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("title", "Data title").putExtra("body", "RELIANCE hit its target")
            .putExtra("gcm.notification.title", "Target hit")
        // Builds and creates the service, then delivers the intent as a single start command with
        // start id 1.
        Robolectric.buildService(EvriVikMessagingService::class.java, intent).create().startCommand(0, 1)

        // single() also fails the test unless exactly one notification was posted.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The notification payload's title wins over the data title.
        assertEquals("Target hit", shadowOf(posted).contentTitle)
        assertEquals("RELIANCE hit its target", shadowOf(posted).contentText)
        // The pending intent's saved intent shows which component a tap on the notification would
        // launch.
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals(EvriVikActivity::class.java.name, opened.component?.className)
    }
}
