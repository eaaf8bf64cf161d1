/*
 * Holds one immutable set of computed strategy results, from leg views and payoff points to profit
 * and loss bounds, totals and a P/L table.
 */
package `in`.evrivik.app.presentation.screens.optionslab

/**
 * Nothing here ties maxProfit or maxLoss to its Unlimited flag.
 */
data class OlAnalytics(
    val legViews: List<OlLegView>,
    val netPremium: Double, val premiumRupees: Double,
    val payoff: List<PayoffPoint>,
    val maxProfit: Double?, val maxProfitUnlimited: Boolean,
    val maxLoss: Double?, val maxLossUnlimited: Boolean,
    val breakevens: List<Double>, val pop: Double, val rewardRisk: Double?,
    val intrinsic: Double, val timeValue: Double, val funds: Double, val margin: Double,
    val totDelta: Double, val totGamma: Double, val totTheta: Double, val totVega: Double,
    val totDecay: Double,
    val sdPoints1: Double, val sdPoints2: Double,
    val sd1Low: Double, val sd1High: Double, val sd2Low: Double, val sd2High: Double,
    val projectedPnl: Double,
    val plTable: List<PlTableRow>,
    val daysToExpiry: Double
)
