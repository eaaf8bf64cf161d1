/*
 * Builds the body of the fund detail screen from state the caller owns. While the first load is
 * still running and no fund is known, two shimmer placeholders stand in for the content. Otherwise
 * a horizontal pager shows one scrolling list per page. Every page starts with the same five
 * header items, which receive the shared fund, state holders and callbacks. The page index then
 * picks the open ideas, the closed trades or the about section.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.presentation.components.ShimmerCard
import `in`.evrivik.app.presentation.theme.Spacing
import `in`.evrivik.app.presentation.theme.bgPage

import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own. Every value and callback comes from the caller, and the mutable
 * holders passed in are read and written by the item classes this class builds.
 */
internal class FundDetailContent(
    private val fund: StrategyFund?,
    private val pagerState: PagerState,
    private val uiState: State<FundDetailUiState>,
    private val viewModel: FundDetailViewModel,
    private val isFollowing: MutableState<Boolean>,
    private val onNavigateFollowWarning: (String, String, String) -> Unit,
    private val navHistoryPoints: List<Double>,
    private val selectedTimeframe: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val selectedTabIndex: MutableIntState,
    private val onNavigateIdeaDetail: (String) -> Unit,
) {

    /**
     * Invoked as a function. The caller supplies the padding, which is applied to both the
     * placeholder column and the pager so neither sits under the surrounding bars.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
                    // Both conditions must hold for placeholders to show. A reload that sets
                    // isLoading while a fund is already present keeps showing the pager with the
                    // existing data.
                    if (uiState.value.isLoading && fund == null) {
                        Column(
                            modifier = Modifier.fillMaxSize().padding(innerPadding).padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                        ) {
                            // The two heights are fixed sizes for the placeholder cards. They do
                            // not depend on any data.
                            ShimmerCard(height = 200.dp)
                            ShimmerCard(height = 220.dp)
                        }
                    } else {
                        // ── HorizontalPager — 3 tabs: Active, Closed, About ──────
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier.fillMaxSize().padding(innerPadding).background(bgPage),
                        ) { page ->
                            LazyColumn(
                                modifier = Modifier.fillMaxSize().background(bgPage),
                                contentPadding = PaddingValues(bottom = 24.dp),
                                verticalArrangement = Arrangement.spacedBy(Spacing.sectionGap),
                            ) {
                                // Each header key carries the page index, so every page's list
                                // holds its own set of keys, for example fund_hero_0 and
                                // fund_hero_1.
                                item(key = "compliance_banner_$page") { `FundDetailScreenLambda-1`() }
                                item(key = "fund_hero_$page") {
                                    // Each item class is built with its inputs and then called
                                    // with the LazyItemScope. FundNavChartItem and
                                    // FundStatsGridItem below are used the same way.
                                    FundHeroSectionItem(
                                        fund = fund,
                                        viewModel = viewModel,
                                        isFollowing = isFollowing,
                                        onNavigateFollowWarning = onNavigateFollowWarning,
                                    )(this)
                                }
                                item(key = "nav_chart_$page") {
                                    FundNavChartItem(
                                        navHistoryPoints = navHistoryPoints,
                                        fund = fund,
                                        selectedTimeframe = selectedTimeframe,
                                    )(this)
                                }
                                item(key = "stats_grid_$page") {
                                    FundStatsGridItem(fund, uiState)(this)
                                }
                                // The tab row receives the pager state, the coroutine scope and
                                // the selected index together, so it can tie the chosen tab to the
                                // shown page.
                                item(key = "tabs_row_$page") {
                                    FundContentTabsItem(
                                        pagerState       = pagerState,
                                        uiState          = uiState,
                                        coroutineScope   = coroutineScope,
                                        selectedTabIndex = selectedTabIndex,
                                    )(this)
                                }
                                // The page number chooses what follows the headers. Any page
                                // outside 0 to 2 shows only the five shared items.
                                when (page) {
                                    // TAB 0 — Active Ideas
                                    0 -> {
                                        // Reading uiState.value here makes the list rebuild when
                                        // the open ideas change.
                                        val openList = uiState.value.openIdeas
                                        if (openList.isEmpty()) {
                                            item(key = "empty_active_$page") { `FundDetailScreenLambda-2`() }
                                        } else {
                                            // Keys come straight from each idea's id. These ids
                                            // must be unique within the list, because a LazyColumn
                                            // does not accept the same key twice.
                                            items(
                                                count       = openList.size,
                                                key         = { openList[it].id },
                                            ) { idx ->
                                                ItemsContent(openList, onNavigateIdeaDetail)(this, idx)
                                            }
                                        }
                                    }
                                    // TAB 1 — Closed Trades (fund history)
                                    1 -> {
                                        // The map runs again on every rebuild of this page. It
                                        // turns each closed trade into a row model before the rows
                                        // are laid out.
                                        val closedList = uiState.value.closedTrades.map { it.toClosedTradeItem() }
                                        if (closedList.isEmpty()) {
                                            item(key = "empty_closed_$page") { `FundDetailScreenLambda-3`() }
                                        } else {
                                            // The key joins the row index with symbol and final
                                            // P&L, so trades that share both values still get
                                            // distinct LazyColumn keys.
                                            items(
                                                count       = closedList.size,
                                                key         = { "closed_${it}_${closedList[it].symbol}${closedList[it].finalPnl}" },
                                            ) { idx ->
                                                ClosedTradeRow(closedList[idx])
                                            }
                                        }
                                    }
                                    // TAB 2 — About
                                    2 -> {
                                        // This key has no page suffix, unlike the header keys. It
                                        // stays unique because it only appears on page 2.
                                        item(key = "about_tab_content") {
                                            FundAboutItem(
                                                fund = fund,
                                                uiState = uiState,
                                            )(this)
                                        }
                                    }
                                }
                            }
                        }
                    }
    }
}
