/*
 * Heads the subscribed-fund section with a badge that counts the list.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.theme.purpleIntel

@Composable
internal fun FollowedFundsHeaderItem(followedFundItems: List<SubscribedFundItem>) {
    // Three items give the badge "3 Desks"; an empty list gives "0 Desks".
    PortfolioSectionHeader(
        title = "Funds You Follow",
        badge = "${followedFundItems.size} Desks",
        badgeColor = purpleIntel
    )
}
