package `in`.evrivik.app

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Bundle
import android.os.SystemClock
import android.util.Log

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration

import dagger.hilt.android.HiltAndroidApp

import `in`.evrivik.app.data.socket.PriceStreamManager
import `in`.evrivik.app.data.work.UpdateCheckWorker
import `in`.evrivik.app.domain.auth.AuthManager

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * App-level Application. Three jobs:
 *  1. Invites Hilt to generate the root DI component
 *     ([@HiltAndroidApp]).
 *  2. Creates the notification channels used by the app on first
 *     launch. Idempotent — Android ignores re-creation.
 *  3. Supplies a [Configuration.Provider] so WorkManager initialises
 *     via Hilt's [HiltWorkerFactory].
 *
 *  This is also the single "process is alive" hook: when the first
 *  Activity starts we resume the socket manager (the positions screen
 *  needs live ticks), and when the last one stops we pause it.
 */
@HiltAndroidApp(Application::class)
class EvriVikApp : Hilt_EvriVikApp(), Configuration.Provider {

    @Inject lateinit var authManager: AuthManager
    @Inject lateinit var priceStreamManager: PriceStreamManager
    @Inject lateinit var workerFactory: HiltWorkerFactory

    /** App-lifetime scope for fire-and-forget work (session re-validation). */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        // Hilt injects the @Inject fields inside super.onCreate(), so it must run first.
        // UpdateCheckWorker.schedule can initialise WorkManager on demand, which reads
        // workManagerConfiguration and therefore the lateinit workerFactory.
        super.onCreate()
        createNotificationChannels()
        // A scheduling failure is only logged so it cannot abort startup; registerProcessLifecycle
        // below still runs.
        try { UpdateCheckWorker.schedule(this) } catch (e: Throwable) { Log.w(TAG, "Update check not scheduled: ${e.message}") }
        registerProcessLifecycle()
    }

    private fun createNotificationChannels() {
        val tradeChannel = NotificationChannel(
            CHANNEL_TRADE_ALERTS,
            "Trade Alerts",
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description = "Real-time Target Hit, Stop Loss, and Near SL notifications"
            enableVibration(true)
        }
        val socialChannel = NotificationChannel(
            CHANNEL_SOCIAL,
            "Social Updates",
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            description = "New ideas posted by followed funds and expert updates"
        }
        val systemChannel = NotificationChannel(
            CHANNEL_SYSTEM,
            "System Notifications",
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            description = "Account, wallet, and system updates"
        }
        val updatesChannel = NotificationChannel(
            CHANNEL_APP_UPDATES,
            "App Updates",
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            description = "New evrivik versions available to install"
        }

        val manager = getSystemService(NotificationManager::class.java)
        // With a null manager no channel is created, and nothing reports it.
        manager?.createNotificationChannels(listOf(tradeChannel, socialChannel, systemChannel, updatesChannel))
    }

    /**
     * On the 0→1 started-Activity transition (the app coming to the foreground)
     * the price socket is resumed when a session exists, and the stored session
     * is re-validated in the background. A throttle (~30 s) collapses rapid
     * App↔Recents↔App flips so a single visit costs one revalidate.
     */
    private fun registerProcessLifecycle() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // Counts started Activities across the whole process; only the 0→1 and 1→0 edges act.
            private var startedCount = 0
            private var lastSessionCheckMs = 0L
            override fun onActivityStarted(activity: Activity) {
                startedCount++
                if (startedCount != 1) return
                // Reconnect live ticks for a signed-in session only.
                if (authManager.authState.value.isSignedIn()) priceStreamManager.resume()
                val now = SystemClock.elapsedRealtime()
                // elapsedRealtime is time since boot, so the initial 0 lets the first foreground
                // check run. Example: checked at 100_000, back at 120_000 gives a gap of 20_000 <
                // 30_000, so it is skipped; back at 131_000 it runs.
                if (now - lastSessionCheckMs < SESSION_RECHECK_INTERVAL_MS) return
                lastSessionCheckMs = now
                // runCatching swallows a failed revalidation, and SupervisorJob keeps one failed
                // child from cancelling appScope.
                appScope.launch { runCatching { authManager.revalidateOnResume() } }
            }

            override fun onActivityStopped(activity: Activity) {
                // Pauses on the 1→0 edge even when signed out, while resume above only runs for a
                // signed-in session.
                startedCount--
                if (startedCount == 0) {
                    // Backgrounded — drop the live-tick stream until the next start.
                    priceStreamManager.pause()
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    companion object {
        private const val TAG = "EvriVikApp"

        /** Minimum gap between foreground re-validation calls (see [registerProcessLifecycle]). */
        private const val SESSION_RECHECK_INTERVAL_MS = 30_000L

        /**
         * Channel IDs are kept by the system with the user's per-channel settings. Renaming one
         * creates a separate channel and leaves the old one in place.
         */
        const val CHANNEL_TRADE_ALERTS = "trade_alerts"
        const val CHANNEL_SOCIAL = "social_updates"
        const val CHANNEL_SYSTEM = "system_notifications"
        const val CHANNEL_APP_UPDATES = "app_updates"
    }
}
