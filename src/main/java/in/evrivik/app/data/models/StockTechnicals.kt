package `in`.evrivik.app.data.models

/**
 * Technical indicators read from a raw key/value map.
 * Each indicator is null when none of its keys holds a number.
 */
data class StockTechnicals(
    private val raw: Map<String, Any?>,
) {
    /** Returns the first numeric value found under any of [keys]. */
    private fun num(vararg keys: String): Double? {
        // Keys are tried in order, so the first listed spelling wins when several are present.
        for (key in keys) {
            // Non-numeric values, such as numbers sent as strings, are skipped rather than parsed.
            val value = (raw[key] as? Number)?.toDouble()
            if (value != null) return value
        }
        return null
    }

    // RSI
    val rsi:          Double? get() = num("rsi", "RSI")
    // EMAs
    val ema9:         Double? get() = num("ema9", "EMA9")
    val ema20:        Double? get() = num("ema20", "EMA20")
    val ema50:        Double? get() = num("ema50", "EMA50")
    val ema200:       Double? get() = num("ema200", "EMA200")
    // SMAs
    val sma20:        Double? get() = num("sma20", "SMA20")
    val sma50:        Double? get() = num("sma50", "SMA50")
    // ADX
    val adx:          Double? get() = num("adx", "ADX")
    // ATR
    val atr:          Double? get() = num("atr", "ATR")
    // MACD
    val macd:         Double? get() = num("macd", "MACD")
    /**
     * The signal line is looked up under camelCase and snake_case keys, not an uppercase one.
     */
    val macdSignal:   Double? get() = num("macdSignal", "macd_signal")
    // VWAP
    val vwap:         Double? get() = num("vwap", "VWAP")

    /** True when we have at least one indicator to show. */
    val hasAny: Boolean get() = listOf(
        rsi, ema20, ema50, ema200, adx, atr, macd, vwap
    ).any { it != null }
}
