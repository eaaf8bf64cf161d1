/*
 * Fetches shareholding for the symbol; a thrown failure yields null, not an exception.
 */
package `in`.evrivik.app.presentation.screens.stock

internal suspend fun StockDetailViewModel.shareholdingDeferred() = try {
    stockService.getShareholding(symbol)
} catch (e: Throwable) {
    null
}
