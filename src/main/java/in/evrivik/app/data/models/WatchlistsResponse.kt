package `in`.evrivik.app.data.models

// ─── Watchlists ─────────────────────────────────────────────────────────────

data class WatchlistsResponse(
    val watchlists: List<WatchlistDto> = emptyList()
)
