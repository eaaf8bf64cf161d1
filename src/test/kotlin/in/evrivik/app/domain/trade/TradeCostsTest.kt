/*
 * Checks TradeCosts' paper-fill arithmetic against worked values.
 */
package `in`.evrivik.app.domain.trade

import org.junit.Assert.assertEquals
import org.junit.Test

/** Paper fills: slippage against the trader and the flat brokerage per order. */
class TradeCostsTest {

    @Test
    fun buysFillHigherSellsLowerAndBrokerageIsPerOrder() {
        // A buy at 1000 fills at 1000.2 and a sell at 999.8, which is 0.02% against the trader
        // either way.
        assertEquals(1000.2, TradeCosts.slippagePrice(1000.0, isBuy = true), 1e-9)
        assertEquals(999.8, TradeCosts.slippagePrice(1000.0, isBuy = false), 1e-9)
        // Three orders cost 70.8, which is 23.6 per order.
        assertEquals(70.8, TradeCosts.totalBrokerage(3), 1e-9)
    }
}
