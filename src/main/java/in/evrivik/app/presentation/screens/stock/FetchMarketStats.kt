/*
 * Requests market stats for the view model's symbol and wraps a thrown exception in a failed
 * Result.
 */
package `in`.evrivik.app.presentation.screens.stock

import `in`.evrivik.app.data.models.MarketStatsResponse
import retrofit2.Response

suspend fun StockDetailViewModel.fetchMarketStats(): Result<Response<MarketStatsResponse>> {
    // HTTP error codes do not throw here; they arrive inside a successful Result.
    return runCatching {
        stockService.getMarketStats(symbol)
    }
}
