/*
 * Fetches stock ideas for the symbol, turning any thrown failure into null.
 */
package `in`.evrivik.app.presentation.screens.stock

internal suspend fun StockDetailViewModel.ideasDeferred() = try {
    stockService.getStockIdeas(symbol)
} catch (e: Throwable) {
    null
}
