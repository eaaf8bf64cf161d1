/*
 * A no-argument click callback that passes the captured strategy fund's id to onFundClick.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.StrategyFund

internal class TopFundClickAction(
    private val onFundClick: (String) -> Unit,
    private val fund: StrategyFund
) : () -> Unit {
    override fun invoke() = onFundClick(fund.id)
}
