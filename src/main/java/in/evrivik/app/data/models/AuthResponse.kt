package `in`.evrivik.app.data.models

// ── Auth ─────────────────────────────────────────────────────────────────────
data class AuthResponse(val token: String? = null, val user: User? = null)
