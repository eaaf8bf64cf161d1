/*
 * Fetches news items for the view model's symbol and returns null when the call throws.
 */
package `in`.evrivik.app.presentation.screens.stock

import `in`.evrivik.app.data.models.NewsItem
import retrofit2.Response

suspend fun StockDetailViewModel.fetchStockNews(): Response<List<NewsItem>>? {
    return try {
        stockService.getStockNews(symbol)
    } catch (e: Throwable) {
        null
    }
}
