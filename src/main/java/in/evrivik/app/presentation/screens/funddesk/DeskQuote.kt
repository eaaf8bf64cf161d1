package `in`.evrivik.app.presentation.screens.funddesk

/** A quote for a watchlist symbol. */
data class DeskQuote(
    val symbol: String,
    val ltp: Double?,
    val changePct: Double?,
    val available: Boolean,
)
