/*
 * Loads option metrics for the view model's current symbol through its stock service.
 */
package `in`.evrivik.app.presentation.screens.stock

import `in`.evrivik.app.data.models.OptionMetrics
import retrofit2.Response

class LoadAnalysisMetricsDeferred(private val viewModel: StockDetailViewModel) {
    suspend operator fun invoke(): Response<OptionMetrics>? {
        // Any exception from the call is swallowed and returned as null.
        return runCatching { viewModel.stockService.getOptionMetrics(viewModel.symbol) }.getOrNull()
    }
}
