package `in`.evrivik.app.data.local

/**
 * addedAt defaults to the construction time in epoch milliseconds, and exchange defaults to NSE.
 */
data class WatchlistStockEntity(
    val id: String,
    val watchlistId: String,
    val symbol: String,
    val displayName: String,
    val note: String = "",
    val price: Double = 0.0,
    val change: Double = 0.0,
    val changePercent: Double = 0.0,
    val exchange: String = "NSE",
    val sector: String? = null,
    val addedAt: Long = System.currentTimeMillis()
)
