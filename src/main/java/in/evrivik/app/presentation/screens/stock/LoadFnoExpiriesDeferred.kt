/*
 * Loads the expiry date strings for the view model's current symbol.
 */
package `in`.evrivik.app.presentation.screens.stock

import retrofit2.Response

class LoadFnoExpiriesDeferred(private val viewModel: StockDetailViewModel) {
    suspend operator fun invoke(): Response<List<String>>? {
        // Null means the call threw, which is distinct from a Response whose body is empty.
        return runCatching {
            viewModel.stockService.getExpiryDates(viewModel.symbol)
        }.getOrNull()
    }
}
