package `in`.evrivik.app.presentation.screens.manager

// ── Community ─────────────────────────────────────────────────────────────────
data class CommunityChannel(
    val id: String,
    val name: String,
    val platform: String,
    val members: Int,
    val status: String,
    val openRatePct: Double,
    val unread: Int = 0,
)
