/*
 * Bundles a StrategyFund with its allocated margin, balance figures and copy multiplier as one
 * immutable value.
 */
package `in`.evrivik.app.presentation.screens.funds

import `in`.evrivik.app.data.models.StrategyFund

data class FollowSuccessData(
    val fund: StrategyFund,
    val allocatedMargin: Double,
    val availableBalance: Double,
    val remainingBalance: Double,
    val copyMultiplier: Double,
)
