/*
 * Loads the symbol's technicals as an untyped string-keyed map, or returns null if the service
 * call throws.
 */
package `in`.evrivik.app.presentation.screens.stock

import retrofit2.Response

class LoadAnalysisTechnicalsDeferred(private val viewModel: StockDetailViewModel) {
    suspend operator fun invoke(): Response<Map<String, Any?>>? {
        return runCatching { viewModel.stockService.getStockTechnicals(viewModel.symbol) }.getOrNull()
    }
}
