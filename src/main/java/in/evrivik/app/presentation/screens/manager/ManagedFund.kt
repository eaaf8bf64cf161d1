package `in`.evrivik.app.presentation.screens.manager

import `in`.evrivik.app.data.models.StrategyFund

/**
 * A strategy fund owned by the signed-in manager plus the fields the manager screens
 * show around it: a strategy chip, parity, aggregate live P&L, max drawdown, and the
 * open positions currently held.
 */
data class ManagedFund(
    val fund: StrategyFund,
    val strategyChip: String,
    val parityMs: Int,
    /** Aggregate live P&L across open positions. */
    val livePnl: Double,
    /** Worst peak-to-trough drawdown percent. */
    val maxDrawdownPct: Double,
    val positions: List<ManagerPosition> = emptyList()
) {
    /** Open positions count, derived from the positions list. */
    val activeCount: Int get() = positions.size

    /** Margin currently deployed by open positions (entry price times quantity). */
    val usedMargin: Double
        get() = positions.sumOf { it.entryPrice * it.quantity }

    /** Margin utilisation against the fund's total capital, 0–100. */
    val marginUtilPct: Float
        get() = if (fund.fundAmount > 0) {
            ((usedMargin / fund.fundAmount) * 100).toFloat().coerceIn(0f, 100f)
        } else 0f
}
