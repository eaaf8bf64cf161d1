/*
 * Renders one lazy-list item: a section header showing how many followed desks were passed in,
 * then a summary card with three actions. Two actions hand a route string to the caller's
 * onNavigate callback, and the third scrolls the shared pager.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import `in`.evrivik.app.presentation.navigation.Screen
import `in`.evrivik.app.presentation.theme.purpleIntel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyItemScope.FollowedDesksSummaryItem(
    followedFunds: List<SubscribedFundItem>,
    onNavigate: (String) -> Unit,
    scope: CoroutineScope,
    pagerState: PagerState,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The desk count is that of the followed desks passed in.
        PortfolioSectionHeader("Followed Desks Summary", subtitle = "${followedFunds.size} Desks", color = purpleIntel)

        // The card receives only callbacks and no fund data, so it shows no per-desk details from
        // followedFunds.
        FollowedFundsSummaryCard(
            onOpenDiscover = { onNavigate(Screen.Discover.route) },
            onOpenConsole = { onNavigate(Screen.ManagerConsole.createRoute()) },
            onViewAll = { scope.launch { pagerState.animateScrollToPage(3) } },
        )
    }
}
