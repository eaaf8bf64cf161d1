/*
 * Fetches stock messages for the view model's symbol and returns null instead of throwing.
 */
package `in`.evrivik.app.presentation.screens.stock

import `in`.evrivik.app.data.models.StockMessagesResponse
import retrofit2.Response

suspend fun StockDetailViewModel.fetchStockMessages(): Response<StockMessagesResponse>? {
    return try {
        stockService.getStockMessages(symbol)
    } catch (e: Throwable) {
        null
    }
}
