/*
 * Holds one stock's quote (price, change, percent, volume, high, low) plus optional tags, add-time
 * price and date, and holding and derivative details; exchange defaults to NSE.
 */
package `in`.evrivik.app.data.models

data class StockResult(
    val symbol: String,
    val name: String,
    val price: Double,
    val change: Double,
    val changePercent: Double,
    val sector: String? = null,
    val volume: Long = 0L,
    val high: Double = 0.0,
    val low: Double = 0.0,
    val technicalTag: String? = null,
    val exchange: String = "NSE",
    val openHighLowTag: String? = null,
    val addedPrice: Double? = null,
    val addedDate: String? = null,
    val performanceSinceAdded: String? = null,
    val isHeldInPortfolio: Boolean = false,
    val derivativeContract: String? = null
)
