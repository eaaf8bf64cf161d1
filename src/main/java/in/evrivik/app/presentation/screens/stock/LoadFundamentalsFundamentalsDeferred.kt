/*
 * Loads fundamentals for the view model's symbol, returning null when the service call throws.
 */
package `in`.evrivik.app.presentation.screens.stock

import `in`.evrivik.app.data.models.FundamentalsResponse
import retrofit2.Response

class LoadFundamentalsFundamentalsDeferred(private val viewModel: StockDetailViewModel) {
    suspend operator fun invoke(): Response<FundamentalsResponse>? {
        return runCatching { viewModel.stockService.getFundamentals(viewModel.symbol) }.getOrNull()
    }
}
