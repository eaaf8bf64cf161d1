package `in`.evrivik.app.data.network

import android.os.Build

/**
 * Static network configuration. All endpoints point to the app's backend.
 */
object NetworkConfig {

    /** Host root set by the system property `evrivik.server` (runs and tests on this machine). */
    private val server: String? get() = System.getProperty("evrivik.server")

    // REST API
    val baseUrl: String
        get() = server?.let { "$it/api/" } ?: "https://trading.example/api/"

    // WebSocket (Socket.IO) — base host URL (no path suffix)
    val socketUrl: String
        get() = server ?: "https://trading.example"

    // Update manifest used by the in-app update checker.
    val updateManifestUrl: String
        get() = server?.let { "$it/downloads/android-latest.json" } ?: "https://trading.example/downloads/android-latest.json"

    // Detects if the app is running on an emulator.
    val isEmulator: Boolean by lazy {
        // Each Build field is read through an empty-string fallback, so a null value simply fails
        // its checks instead of throwing. The result is computed once per process.
        val fp = Build.FINGERPRINT ?: ""
        val mdl = Build.MODEL ?: ""
        val hw = Build.HARDWARE ?: ""
        val prod = Build.PRODUCT ?: ""
        val bnd = Build.BRAND ?: ""
        val dev = Build.DEVICE ?: ""
        // A single match is enough to report an emulator, except brand and device, which must both
        // start with "generic".
        fp.startsWith("generic") ||
            fp.startsWith("unknown") ||
            mdl.contains("google_sdk") ||
            mdl.contains("Emulator") ||
            mdl.contains("Android SDK built for x86") ||
            hw.contains("goldfish") ||
            hw.contains("ranchu") ||
            prod.contains("sdk_gphone") ||
            prod.contains("sdk_google") ||
            (bnd.startsWith("generic") && dev.startsWith("generic"))
    }
}
