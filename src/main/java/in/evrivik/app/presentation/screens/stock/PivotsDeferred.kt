package `in`.evrivik.app.presentation.screens.stock

/**
 * Classic pivot levels for the symbol.
 * Isolated with try/catch like every deferred fetch: a failure yields null.
 */
internal suspend fun StockDetailViewModel.pivotsDeferred() = try {
    stockService.getPivotLevels(symbol)
} catch (e: Throwable) {
    // Any thrown error ends here, so callers see null rather than an exception.
    null
}
