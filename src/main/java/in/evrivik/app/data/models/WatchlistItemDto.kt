/*
 * One watchlist symbol, defaulting to exchange NSE, no colour tag and sortOrder 0.
 */
package `in`.evrivik.app.data.models

data class WatchlistItemDto(
    val id: String = "",
    val symbol: String = "",
    val exchange: String = "NSE",
    val colorTag: String? = null,
    val sortOrder: Int = 0
)
