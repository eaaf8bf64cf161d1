package `in`.evrivik.app.presentation.screens.stock

/** Daily candles for the symbol, up to 200; failure yields null. */
internal suspend fun StockDetailViewModel.candlesDeferred() = try {
    marketService.getCandles(symbol, timeframe = "1d", limit = 200)
} catch (e: Throwable) {
    // The exception is discarded, so a failed candle fetch reaches callers as null.
    null
}
