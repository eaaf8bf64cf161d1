/*
 * Click callback that sends the bound fund's id to the fund-detail navigation.
 */
package `in`.evrivik.app.presentation.screens.profile

import `in`.evrivik.app.data.models.ProfileTopFund

class FundClickAction(
    private val onNavigateFundDetail: (String) -> Unit,
    private val fund: ProfileTopFund
) : () -> Unit {
    override fun invoke() {
        onNavigateFundDetail(fund.id)
    }
}
