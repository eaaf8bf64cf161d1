/*
 * A no-argument click callback that reports the captured fund's id to onFundClick.
 */
package `in`.evrivik.app.presentation.screens.home

internal class RecommendedFundClickAction(
    private val onFundClick: (String) -> Unit,
    private val fund: RecommendedFundUi
) : () -> Unit {
    override fun invoke() = onFundClick(fund.id)
}
