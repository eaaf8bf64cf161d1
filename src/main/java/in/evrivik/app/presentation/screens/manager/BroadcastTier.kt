package `in`.evrivik.app.presentation.screens.manager

// ── Broadcast ─────────────────────────────────────────────────────────────────
data class BroadcastTier(
    val name: String,
    val priceLabel: String,
    val features: List<String>,
    val subs: Int,
    val isPopular: Boolean = false,
)
