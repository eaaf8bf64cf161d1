/*
 * Row layout for the watchlist; the screen state starts in DETAILED.
 */
package `in`.evrivik.app.presentation.screens.watchlist

enum class WatchlistViewMode {
    DETAILED, COMPACT,
}
