package `in`.evrivik.app.data.models

// ── Session ─────────────────────────────────────────────────────

data class SessionResponse(
    val user: User? = null
)
