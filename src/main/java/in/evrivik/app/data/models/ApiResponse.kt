package `in`.evrivik.app.data.models

// ── ApiResponse wrapper ──────────────────────────────────────────────────────
data class ApiResponse<T>(val success: Boolean = true, val data: T? = null, val message: String? = null, val error: String? = null)
