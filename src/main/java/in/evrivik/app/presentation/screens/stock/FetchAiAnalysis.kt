/*
 * Fetches AI analysis for the view model's symbol; a thrown exception becomes a failed Result.
 */
package `in`.evrivik.app.presentation.screens.stock

import retrofit2.Response

suspend fun StockDetailViewModel.fetchAiAnalysis(): Result<Response<Map<String, Any>>> {
    return runCatching {
        stockService.getAiAnalysis(symbol)
    }
}
