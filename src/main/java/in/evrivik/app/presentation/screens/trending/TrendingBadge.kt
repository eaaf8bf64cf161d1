package `in`.evrivik.app.presentation.screens.trending

/** Author badge kinds and their ARGB colours. */
enum class TrendingBadge(val argb: Long) {
    /**
     * Values are 0xAARRGGBB with full alpha, so every badge colour is opaque.
     */
    ADMIN(0xFF00B386), NEWS_ORG(0xFF1D9BF0), GOVERNMENT(0xFF8B98A5),
}
