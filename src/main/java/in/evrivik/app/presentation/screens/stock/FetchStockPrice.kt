/*
 * Fetches the price map for the view model's symbol; a thrown exception becomes a failed Result.
 */
package `in`.evrivik.app.presentation.screens.stock

import retrofit2.Response

suspend fun StockDetailViewModel.fetchStockPrice(): Result<Response<Map<String, Any>>> {
    return runCatching {
        stockService.getStockPrice(symbol)
    }
}
