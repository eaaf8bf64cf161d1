/*
 * Fetches quarterly results for the symbol; any thrown failure returns null.
 */
package `in`.evrivik.app.presentation.screens.stock

internal suspend fun StockDetailViewModel.quarterlyDeferred() = try {
    stockService.getQuarterlyResults(symbol)
} catch (e: Throwable) {
    null
}
