/*
 * Runs AlertWorker once outside WorkManager, against an in-memory database and a MarketService
 * built as a dynamic proxy that returns fixed last prices. The test then checks which alerts stay
 * monitored and how many notifications were posted. workerParams supplies the WorkerParameters a
 * hand-built worker needs, and being internal it is open to other tests in the module. Its
 * progress and foreground updaters throw if a worker ever uses them.
 */
package `in`.evrivik.app.data.work

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import `in`.evrivik.app.data.api.MarketService
import `in`.evrivik.app.data.local.AlertEntity
import `in`.evrivik.app.data.local.EvriVikDatabase
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response

/** Parameters for running a worker directly, outside WorkManager. */
internal fun workerParams() = WorkerParameters(
    UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
    Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
    object : WorkerFactory() {
        // Returning null means this factory never builds a worker, since the test constructs the
        // worker itself.
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
    },
    ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
    ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() },
)

/** One run of [AlertWorker] over stored alerts, with the market answering fixed last prices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlertWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    // The database is fresh for each test instance and is closed at the end of the test.
    private val db = Room.inMemoryDatabaseBuilder(context, EvriVikDatabase::class.java).allowMainThreadQueries().build()

    /** A MarketService whose ltp-batch answers [prices]; the worker calls nothing else. */
    private fun market(prices: Map<String, Double>) = Proxy.newProxyInstance(
        MarketService::class.java.classLoader, arrayOf(MarketService::class.java)
    ) { _, method, _ ->
        if (method.name == "getLtpBatch") Response.success(prices) else throw UnsupportedOperationException(method.name)
    } as MarketService


    // Every alert starts ACTIVE, with the symbol also used as its full name.
    private fun alert(id: String, symbol: String, target: Double, direction: String) =
        AlertEntity(id = id, symbol = symbol, fullName = symbol, targetPrice = target, direction = direction, status = "ACTIVE")

    @Test
    fun reachedTargetsTriggerAndNotifyOthersKeepWatching() = runBlocking {
        val dao = db.alertDao()
        dao.insert(alert("up", "INFY", 1500.0, "ABOVE"))
        dao.insert(alert("down", "TCS", 3000.0, "BELOW"))
        dao.insert(alert("notyet", "SBIN", 800.0, "ABOVE"))
        dao.insert(alert("noquote", "WIPRO", 1.0, "ABOVE"))

        // The prices sit on the edges. INFY is exactly at its ABOVE target of 1500, and TCS at
        // 2990.5 is under its BELOW target of 3000. SBIN at 799.9 is just short of its ABOVE
        // target of 800, and WIPRO gets no price at all.
        val worker = AlertWorker(context, workerParams(), dao, market(mapOf("INFY" to 1500.0, "TCS" to 2990.5, "SBIN" to 799.9)))
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        // up and down triggered. notyet missed by 0.1 and noquote had no price, so both stay
        // monitored. The ids are sorted because the DAO's order is not what is being tested.
        assertEquals(listOf("noquote", "notyet"), dao.getMonitoringAlerts().map { it.id }.sorted())
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // One notification was posted for each of the two triggered alerts.
        assertEquals(2, notifications.size)
        db.close()
    }
}
