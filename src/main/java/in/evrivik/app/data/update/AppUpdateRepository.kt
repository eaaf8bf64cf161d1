package `in`.evrivik.app.data.update

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import `in`.evrivik.app.data.network.NetworkConfig
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the update manifest at [NetworkConfig.updateManifestUrl] and compares its versionCode
 * with the installed one. A declined release is snoozed for a day, for automatic checks only.
 */
@Singleton
class AppUpdateRepository @Inject constructor(@ApplicationContext private val context: Context) {
    private val prefs = context.getSharedPreferences("app_update", Context.MODE_PRIVATE)

    /** A 404 means no release is published. Other failures throw. */
    suspend fun check(manual: Boolean): UpdateCheckResult = withContext(Dispatchers.IO) {
        val connection = URL(NetworkConfig.updateManifestUrl).openConnection() as HttpURLConnection
        val info = try {
            if (connection.responseCode == HttpURLConnection.HTTP_NOT_FOUND) return@withContext UpdateCheckResult.UpToDate
            connection.inputStream.bufferedReader().use { Gson().fromJson(it, AppUpdateInfo::class.java) }
        } finally {
            connection.disconnect()
        }
        val installed = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        when {
            info.versionCode <= installed -> UpdateCheckResult.UpToDate
            !manual && prefs.getLong(KEY_SNOOZED_VERSION, -1) == info.versionCode &&
                System.currentTimeMillis() < prefs.getLong(KEY_SNOOZED_UNTIL, 0) -> UpdateCheckResult.Suppressed
            else -> UpdateCheckResult.Available(info)
        }
    }

    /** Automatic checks stay quiet about this release for [SNOOZE_MS]. */
    fun snooze(info: AppUpdateInfo) {
        prefs.edit()
            .putLong(KEY_SNOOZED_VERSION, info.versionCode)
            .putLong(KEY_SNOOZED_UNTIL, System.currentTimeMillis() + SNOOZE_MS)
            .apply()
    }

    private companion object {
        const val KEY_SNOOZED_VERSION = "snoozed_version"
        const val KEY_SNOOZED_UNTIL = "snoozed_until"
        const val SNOOZE_MS = 24 * 60 * 60 * 1000L
    }
}
