/*
 * Loads the option chain for the view model's symbol with the same call as the analysis chain
 * loader.
 */
package `in`.evrivik.app.presentation.screens.stock

import `in`.evrivik.app.data.models.OptionChainResponse
import retrofit2.Response

class LoadFnoChainDeferred(private val viewModel: StockDetailViewModel) {
    suspend operator fun invoke(): Response<OptionChainResponse>? {
        // Callers must check for null and also check the response status.
        return runCatching {
            viewModel.stockService.getOptionChain(viewModel.symbol)
        }.getOrNull()
    }
}
