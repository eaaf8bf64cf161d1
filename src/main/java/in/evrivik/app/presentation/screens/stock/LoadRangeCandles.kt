package `in`.evrivik.app.presentation.screens.stock

// Maps the chart range to a candle interval and count; unknown ranges fall back to 100 daily candles.
// The candles in the state are only replaced when the request yields usable candles.
suspend fun StockDetailViewModel.loadRangeCandles(range: String) {
    // The range is matched in lowercase, but the interval strings keep their case, so "1m" and
    // "1M" differ.
    val (interval, count) = when (range.lowercase()) {
        "1d" -> "1m" to 200
        "5d" -> "15m" to 150
        "1m" -> "1d" to 30
        "6m" -> "1d" to 180
        "1y" -> "1d" to 365
        "5y" -> "1w" to 260
        "max" -> "1M" to 120
        else -> "1d" to 100
    }
    // A thrown request is handled like a failed status: the state stays unchanged.
    val res = runCatching { marketService.getCandles(symbol, interval, count) }.getOrNull()
    if (res?.isSuccessful == true) {
        val usable = res.body()?.usable.orEmpty()
        // A reply for a range that is no longer selected leaves the state as is.
        if (usable.isNotEmpty() && range == _uiState.value.selectedRange) _uiState.value = _uiState.value.copy(candles = usable)
    }
}
