/*
 * Adds a fixed brokerage per order and proportional slippage to fill prices.
 */
package `in`.evrivik.app.domain.trade

object TradeCosts {
    const val BROKERAGE_PER_ORDER = 23.6
    /**
     * This is 0.02%, so a buy at 100.0 fills at 100.02.
     */
    const val SLIPPAGE_PCT = 0.0002

    // Buys fill SLIPPAGE_PCT higher, sells SLIPPAGE_PCT lower.
    fun slippagePrice(price: Double, isBuy: Boolean): Double =
        price * (if (isBuy) 1.0002 else 0.9998)

    /**
     * Three orders cost 3 × 23.6 = 70.8.
     */
    fun totalBrokerage(orderCount: Int): Double = orderCount * BROKERAGE_PER_ORDER
}
