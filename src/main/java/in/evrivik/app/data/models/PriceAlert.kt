/*
 * Records a price alert on a symbol, with its trigger state and time.
 */
package `in`.evrivik.app.data.models

data class PriceAlert(
    val id: String,
    val symbol: String,
    val targetPrice: Double,
    val condition: String,
    val isTriggered: Boolean = false,
    val triggeredAt: String? = null
)
