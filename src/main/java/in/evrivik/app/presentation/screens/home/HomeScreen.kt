/*
 * Draws the home dashboard from HomeViewModel's uiState flow. It shows a top bar, the trade-alert
 * banner and the loading and offline notes, then a tab row kept in step with a horizontal pager
 * whose pages are lazy lists of section items. Sections receive either the collected State or the
 * state lambda, which reads the newest value each time it is called. Two local flags link sections
 * to dialogs drawn after the layout: squareOffTarget, handed to the live positions section, opens
 * the square-off confirmation, and aiRefusal, filled by the tier gate, opens the refusal dialog. A
 * lifecycle observer refreshes the view model on every resume after the first.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import `in`.evrivik.app.presentation.components.AuthGateViewModel
import `in`.evrivik.app.presentation.components.AvatarRole
import `in`.evrivik.app.presentation.components.EvriVikTopBar
import `in`.evrivik.app.presentation.components.SEBIDisclaimer
import `in`.evrivik.app.presentation.components.TierGateRefusalDialog
import `in`.evrivik.app.presentation.components.navigateThroughTierGate
import `in`.evrivik.app.presentation.navigation.Screen
import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.BgPage
import kotlinx.coroutines.launch

/**
 * Home dashboard: the trade-alert banner above five tabs (overview, markets, news, desks, AI
 * studies). Every route the sections open is handed to [onNavigateTo] as a full route string.
 */
@Composable
fun HomeScreen(
    onNavigateTo: (String) -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
    authModel: AuthGateViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    // Reads uiState.value at call time, so a section that keeps this lambda sees the current state
    // rather than the value from the composition that built it.
    val state = { uiState.value }
    // The page count is the number of HomeCategoryTab entries, and a page index equals an entry's
    // ordinal. A new entry therefore adds both a tab and a page, and the when over the entries
    // below then needs a branch for it.
    val pagerState = rememberPagerState { HomeCategoryTab.entries.size }
    val scope = rememberCoroutineScope()
    // The position waiting for confirmation. Null hides the dialog and a value shows it; both
    // dialog buttons and dismissal set it back to null.
    val squareOffTarget = remember { mutableStateOf<OpenPositionUi?>(null) }
    val aiRefusal = remember { mutableStateOf<String?>(null) }
    // Reads the resolved user when a route is opened, not when the screen was composed. A refused
    // route stores its message in aiRefusal instead of navigating. Only the quick action tiles and
    // AI studies use this path; the other sections call onNavigateTo directly.
    val gatedNavigateTo: (String) -> Unit = { route ->
        navigateThroughTierGate(route, authModel.authState.value.resolvedUser, onNavigateTo) { aiRefusal.value = it }
    }

    // Coming back to Home reloads the dashboard.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner: a new owner disposes this effect and registers a fresh observer with
    // resumedBefore reset to false.
    DisposableEffect(lifecycleOwner) {
        // The first ON_RESUME comes when Home first appears and is skipped. Opening a detail and
        // coming back gives the second resume, which calls refresh.
        var resumedBefore = false
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (resumedBefore) viewModel.refresh()
                resumedBefore = true
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The effect must end in a DisposableEffectResult, and this one is built from the same
        // owner and observer that were registered above.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    Column(Modifier.fillMaxSize().background(BgPage)) {
        // A null user still draws the bar, with the name "Trader" and the role from
        // AvatarRole.fromString(null).
        val user = uiState.value.user
        EvriVikTopBar(
            userAvatarUrl = user?.avatarUrl,
            userName = user?.name ?: "Trader",
            userRole = AvatarRole.fromString(user?.role),
            isSocketConnected = !uiState.value.isDisconnected,
            notificationCount = uiState.value.unreadCount,
            onAvatarClick = { onNavigateTo(Screen.AppMenu.route) },
            onNotificationClick = { onNavigateTo(Screen.Notifications.route) },
        )
        AnimatedVisibility(visible = uiState.value.tradeAlertNotification != null) {
            HomeScreenAnimatedContent(uiState, viewModel)
        }
        // The loading and offline notes sit above the tabs and never hide the sections, so the
        // last figures stay on screen while a load runs or the device is offline.
        if (uiState.value.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
        if (uiState.value.isOffline) {
            Text(
                "Offline: showing your last known figures.",
                color = AmberWarn,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            )
        }
        // Swiping the pager moves the indicator through currentPage. Tapping a tab scrolls the
        // pager from a coroutine in the composition scope.
        ScrollableTabRow(selectedTabIndex = pagerState.currentPage, edgePadding = 8.dp) {
            HomeCategoryTab.entries.forEach { tab ->
                Tab(
                    selected = pagerState.currentPage == tab.ordinal,
                    onClick = { scope.launch { scrollToHomeTab(pagerState, tab) } },
                    text = { Text(tab.title) },
                )
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
                when (HomeCategoryTab.entries[page]) {
                    // The Overview page shows these items in the order written, and the disclaimer
                    // stays last.
                    HomeCategoryTab.OVERVIEW -> {
                        item { HomeScreenPortfolioItem(onNavigateTo, uiState) }
                        item { with(QuickActionTilesItem(gatedNavigateTo)) { invoke() } }
                        // Holders built on the state lambda draw through Content(), and those
                        // built on the State draw through invoke(). A few are called with the item
                        // scope directly.
                        item { with(MarketPulseItem(onNavigateTo, state)) { Content() } }
                        item { with(LivePositionsItem(onNavigateTo, state, squareOffTarget)) { Content() } }
                        item {
                            // Opening an idea builds the IdeaDetail route from its id.
                            HotIdeasSection(uiState.value.hotIdeas) { id -> onNavigateTo(Screen.IdeaDetail.createRoute(id)) }
                        }
                        item { with(TopExpertsItem(onNavigateTo, uiState, viewModel)) { invoke() } }
                        item { MoversDashboardItem(onNavigateTo, uiState)(this) }
                        item { SectorPulseItem(uiState)(this) }
                        item { with(TrendingItem(onNavigateTo, state)) { Content() } }
                        item { with(CommunityBuzzItem(onNavigateTo, state)) { Content() } }
                        item { SEBIDisclaimer(Modifier.padding(16.dp)) }
                    }
                    HomeCategoryTab.MARKETS -> {
                        item { HomeScreenMarketIndicesItem(onNavigateTo, uiState) }
                        item { with(BreadthHealthItem(uiState)) { invoke() } }
                        item { with(VolatilityRegimeItem(uiState)) { invoke() } }
                        item { with(SectorRotationItem(uiState)) { invoke() } }
                        item { with(MoversScreenerItem(onNavigateTo, uiState)) { invoke() } }
                        item { with(FiiDiiFlowsItem(uiState)) { invoke() } }
                        item { HomeScreenFiiDiiItem(uiState) }
                        // Each global market is converted with toGlobalMarketAsset on every
                        // composition of this item.
                        item { GlobalMarketsItem(uiState.value.globalMarkets.map { it.toGlobalMarketAsset() })(this) }
                    }
                    HomeCategoryTab.TRENDING -> {
                        item { with(TrendingTabItem(onNavigateTo, uiState)) { invoke() } }
                    }
                    HomeCategoryTab.FUNDS -> {
                        item { with(FundAllocationItem(onNavigateTo)) { invoke() } }
                        item { with(FollowedFundsItem(onNavigateTo, uiState)) { invoke() } }
                        item { with(TopFundsItem(onNavigateTo, state, viewModel)) { Content() } }
                        item { with(RecommendedFundsItem(onNavigateTo, state)) { Content() } }
                    }
                    HomeCategoryTab.AI_INTEL -> {
                        // AI studies navigate through the tier gate, so a refused study shows the
                        // refusal dialog and the user stays on Home.
                        item { with(AiStudiesItem(gatedNavigateTo, state)) { Content() } }
                    }
                }
            }
        }
    }

    // Square-off asks before it closes the position through the shared ledger.
    squareOffTarget.value?.let { pos ->
        AlertDialog(
            onDismissRequest = { squareOffTarget.value = null },
            title = { Text("Square off ${pos.symbol}?") },
            text = { Text("The open ${pos.symbol} position is closed at the market price.") },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.squareOffPosition(pos.symbol)
                    squareOffTarget.value = null
                }) { Text("Square off") }
            },
            dismissButton = { TextButton(onClick = { squareOffTarget.value = null }) { Text("Cancel") } },
        )
    }
    // Dismissing the refusal dialog clears the message, which removes the dialog.
    aiRefusal.value?.let { TierGateRefusalDialog(it) { aiRefusal.value = null } }
}
