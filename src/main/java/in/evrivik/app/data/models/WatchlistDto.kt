/*
 * A named watchlist with its tab index and items; every field has a default.
 */
package `in`.evrivik.app.data.models

data class WatchlistDto(
    val id: String = "",
    val name: String = "",
    val tabIndex: Int = 0,
    val items: List<WatchlistItemDto> = emptyList()
)
