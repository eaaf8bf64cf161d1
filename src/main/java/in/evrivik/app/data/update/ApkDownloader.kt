package `in`.evrivik.app.data.update

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.net.URL
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Streams a release's APK into the cache's `updates/` folder (shared through the FileProvider),
 * reporting progress 0f..1f, and checks its SHA-256 when the manifest gives one.
 */
@Singleton
class ApkDownloader @Inject constructor(@ApplicationContext private val context: Context) {

    suspend fun download(info: AppUpdateInfo, onProgress: (Float) -> Unit): File = withContext(Dispatchers.IO) {
        val dir = File(context.cacheDir, "updates").apply { mkdirs() }
        val apk = File(dir, "evrivik-${info.versionCode}.apk")
        val connection = URL(info.apkUrl).openConnection()
        // The server's length wins; the manifest's size is the fallback.
        val total = connection.contentLengthLong.takeIf { it > 0 } ?: info.sizeBytes
        val digest = MessageDigest.getInstance("SHA-256")
        connection.getInputStream().use { input ->
            apk.outputStream().use { output ->
                val buffer = ByteArray(64 * 1024)
                var done = 0L
                while (true) {
                    ensureActive()
                    val n = input.read(buffer)
                    if (n < 0) break
                    output.write(buffer, 0, n)
                    digest.update(buffer, 0, n)
                    done += n
                    if (total > 0) onProgress((done.toFloat() / total).coerceAtMost(1f))
                }
            }
        }
        val hash = digest.digest().joinToString("") { "%02x".format(it) }
        if (!info.sha256.isNullOrBlank() && !info.sha256.equals(hash, ignoreCase = true)) {
            apk.delete()
            throw IOException("The download is damaged (checksum mismatch). Please try again.")
        }
        apk
    }
}
