/*
 * Buy or sell side of a quick trade; the watchlist state defaults to BUY.
 */
package `in`.evrivik.app.presentation.screens.watchlist

enum class QuickTradeType {
    BUY, SELL,
}
