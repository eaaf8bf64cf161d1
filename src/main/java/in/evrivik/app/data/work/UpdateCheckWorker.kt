package `in`.evrivik.app.data.work

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import `in`.evrivik.app.EvriVikApp
import `in`.evrivik.app.data.update.AppUpdateRepository
import `in`.evrivik.app.data.update.UpdateCheckResult
import java.util.concurrent.TimeUnit

/**
 * Background update check. A newer release is announced on [EvriVikApp.CHANNEL_APP_UPDATES];
 * a failed check stays silent until the next run.
 */
@HiltWorker
class UpdateCheckWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val repository: AppUpdateRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val result = runCatching { repository.check(manual = false) }.getOrNull()
        if (result is UpdateCheckResult.Available) notify(result.info.versionName)
        return Result.success()
    }

    private fun notify(versionName: String) {
        val context = applicationContext
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = NotificationCompat.Builder(context, EvriVikApp.CHANNEL_APP_UPDATES)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle("evrivik $versionName is available")
            .setContentText("Open the app to download and install it.")
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        context.getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val WORK_NAME = "app_update_check"
        private const val NOTIFICATION_ID = 4201

        /** Twice a day while online; an existing schedule stays. */
        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<UpdateCheckWorker>(12, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
