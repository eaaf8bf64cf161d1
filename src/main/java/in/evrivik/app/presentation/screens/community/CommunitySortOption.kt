/*
 * Each sort choice holds the exact label text the UI displays for it.
 */
package `in`.evrivik.app.presentation.screens.community

// Sort Options for Community Screen
enum class CommunitySortOption(val label: String) {
    RECENT_UPDATES("Recent Updates ↑"),
    RETURN_DESC("Return ↓"),
    FOLLOWERS_DESC("Followers ↓"),
    TRADES_DESC("Active Trades ↓");
}
