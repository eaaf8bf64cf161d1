package `in`.evrivik.app.data.work

import android.app.NotificationManager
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
import `in`.evrivik.app.data.api.MarketService
import `in`.evrivik.app.data.local.AlertDao
import `in`.evrivik.app.data.local.AlertEntity
import java.util.concurrent.TimeUnit

/**
 * Checks the monitored price alerts against live prices. An alert whose target is reached is
 * marked TRIGGERED and announced on [EvriVikApp.CHANNEL_TRADE_ALERTS].
 */
@HiltWorker
class AlertWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val alertDao: AlertDao,
    private val marketService: MarketService,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val alerts = alertDao.getMonitoringAlerts()
        if (alerts.isEmpty()) return Result.success()
        val response = try {
            marketService.getLtpBatch(alerts.map { it.symbol.uppercase() }.distinct().joinToString(","))
        } catch (e: Exception) {
            return Result.retry()
        }
        val prices = response.body() ?: return Result.retry()
        alerts.forEach { alert ->
            val ltp = prices[alert.symbol.uppercase()] ?: return@forEach
            if (isTriggered(alert, ltp)) {
                alertDao.updateStatus(alert.id, "TRIGGERED", System.currentTimeMillis())
                notify(alert, ltp)
            }
        }
        return Result.success()
    }

    /** ABOVE triggers at or over the target; any other direction at or under it. */
    private fun isTriggered(alert: AlertEntity, ltp: Double): Boolean =
        if (alert.direction == "ABOVE") ltp >= alert.targetPrice else ltp <= alert.targetPrice

    private fun notify(alert: AlertEntity, ltp: Double) {
        val verb = if (alert.direction == "ABOVE") "crossed above" else "fell below"
        val notification = NotificationCompat.Builder(applicationContext, EvriVikApp.CHANNEL_TRADE_ALERTS)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("${alert.symbol} $verb ₹${alert.targetPrice}")
            .setContentText("Last traded price ₹$ltp")
            .setAutoCancel(true)
            .build()
        applicationContext.getSystemService(NotificationManager::class.java)
            ?.notify(alert.id.hashCode(), notification)
    }

    companion object {
        private const val WORK_NAME = "price_alerts"

        /** Every 15 minutes (WorkManager's shortest period) while online; an existing schedule stays. */
        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<AlertWorker>(15, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
