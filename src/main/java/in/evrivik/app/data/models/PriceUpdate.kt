package `in`.evrivik.app.data.models

// Live price update for an idea
data class PriceUpdate(
    val ideaId: String,
    val currentPrice: Double,
    val livePnl: Double,
    val livePnlPct: Double,
    val status: String
)
