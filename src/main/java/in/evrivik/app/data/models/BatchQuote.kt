package `in`.evrivik.app.data.models

/** One symbol's quote in the extended `stocks/ltp-batch` reply. */
data class BatchQuote(
    val ltp: Double = 0.0,
    val change: Double? = null,
    val changePct: Double? = null
)
