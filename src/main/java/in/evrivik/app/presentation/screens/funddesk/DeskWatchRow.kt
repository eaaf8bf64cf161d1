/*
 * Identifies one watchlist row by item id, symbol and exchange.
 */
package `in`.evrivik.app.presentation.screens.funddesk

data class DeskWatchRow(
    val itemId: String,
    val symbol: String,
    val exchange: String,
)
