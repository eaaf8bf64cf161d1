/*
 * Loads option metrics for the view model's symbol, with the same call as the analysis metrics
 * loader.
 */
package `in`.evrivik.app.presentation.screens.stock

import `in`.evrivik.app.data.models.OptionMetrics
import retrofit2.Response

class LoadFnoMetricsDeferred(private val viewModel: StockDetailViewModel) {
    suspend operator fun invoke(): Response<OptionMetrics>? {
        // runCatching turns network or conversion failures into null instead of propagating them.
        return runCatching {
            viewModel.stockService.getOptionMetrics(viewModel.symbol)
        }.getOrNull()
    }
}
