/*
 * Loads the option chain for the view model's current symbol through its stock service.
 */
package `in`.evrivik.app.presentation.screens.stock

import `in`.evrivik.app.data.models.OptionChainResponse
import retrofit2.Response

class LoadAnalysisChainDeferred(private val viewModel: StockDetailViewModel) {
    suspend operator fun invoke(): Response<OptionChainResponse>? {
        // A thrown exception becomes null, but an HTTP error status still comes back as a
        // Response.
        return runCatching { viewModel.stockService.getOptionChain(viewModel.symbol) }.getOrNull()
    }
}
