package `in`.evrivik.app.data.update

/**
 * One release as the update manifest describes it. [apkUrl] is absolute; [sha256] (hex), when
 * given, is checked after the download.
 */
data class AppUpdateInfo(
    val versionCode: Long = 0,
    val versionName: String = "",
    val apkUrl: String = "",
    val sizeBytes: Long = 0,
    val sha256: String? = null,
    val notes: List<String> = emptyList()
)
