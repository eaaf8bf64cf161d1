/*
 * Builds the portfolio screen's swipeable body: a horizontal pager whose pages each hold a
 * vertical lazy list, with the list's items picked by page index. The constructor takes plain
 * values for display, plus state holders that this code and its child items share. The pager state
 * and coroutine scope go to several child items. fundSegment switches page 1 between followed and
 * created funds, and positionFilter narrows the rows on page 2. A position row that asks to square
 * off writes that position into squareOffTarget. Nothing is composed until the instance is invoked
 * from a composable with the scaffold padding.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.data.repository.OpenPositionItem
import `in`.evrivik.app.presentation.theme.bgSurface

/**
 * Handles the LazyColumn and HorizontalPager content.
 */
class PortfolioScreenPagerContent(
    private val pagerState: PagerState,
    private val followedFundItems: List<SubscribedFundItem>,
    private val createdFundItems: List<CreatedFundItem>,
    private val positions: List<OpenPositionItem>,
    private val netWorth: Double,
    private val baseCapital: Double,
    private val realizedPnl: Double,
    private val cash: Double,
    private val utilisedMargin: Double,
    private val unrealizedPnl: Double,
    private val onNavigate: (String) -> Unit,
    private val showNetWorth: androidx.compose.runtime.MutableState<Boolean>,
    private val showAddMarginSheet: androidx.compose.runtime.MutableState<Boolean>,
    private val showWithdrawSheet: androidx.compose.runtime.MutableState<Boolean>,
    private val uiState: androidx.compose.runtime.State<PortfolioUiState>,
    private val fundBookCurrent: Double,
    private val fundBookReturnPct: Double,
    private val mirrorBookCurrent: Double,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val fundSegment: androidx.compose.runtime.MutableIntState,
    private val positionFilter: androidx.compose.runtime.MutableState<Int>,
    private val squareOffTarget: androidx.compose.runtime.MutableState<OpenPositionItem?>,
) {
    /**
     * As an operator, the instance can be called like a function, for example content(padding),
     * from the screen's composable body. Each call rebuilds the pager from the values captured in
     * the constructor.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Padding is applied before the background, so the surface colour fills only the area
        // inside the padding. The page count comes from pagerState, not from this code.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(bgSurface),
        ) { page ->
            LazyColumn(
                modifier = Modifier.fillMaxSize().background(bgSurface),
                contentPadding = PaddingValues(top = 10.dp, bottom = 96.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                // There is no else branch, so a page index above 3 gives an empty list. Each
                // branch also uses its own key set, and keys must be unique only within one page's
                // list.
                when (page) {
                    0 -> {
                        // Fixed string keys let the lazy list keep each item's remembered state
                        // when it recomposes.
                        item(key = "wealth_card") {
                            WealthCard(
                                netWorth = netWorth,
                                baseCapital = baseCapital,
                                realizedPnl = realizedPnl,
                                cash = cash,
                                utilisedMargin = utilisedMargin,
                                unrealizedPnl = unrealizedPnl,
                                onNavigate = onNavigate,
                                showNetWorth = showNetWorth,
                                showAddMarginSheet = showAddMarginSheet,
                                showWithdrawSheet = showWithdrawSheet,
                            )
                        }

                        item(key = "performance_snapshot") {
                            // Unlike WealthCard, this item is built as an object and then invoked
                            // with the LazyItemScope receiver (this). TradingStatisticsItem and
                            // InvestmentsItem follow the same pattern.
                            PerformanceSnapshotItem(
                                netWorth = netWorth,
                                uiState = uiState,
                            )(this)
                        }

                        item(key = "trading_statistics") {
                            TradingStatisticsItem(
                                realizedPnl = realizedPnl,
                                uiState = uiState,
                            )(this)
                        }

                        // InvestmentsItem receives the fund book and mirror book totals together
                        // with pagerState and scope.
                        item(key = "investments_section") {
                            InvestmentsItem(
                                fundBookCurrent = fundBookCurrent,
                                fundBookReturnPct = fundBookReturnPct,
                                mirrorBookCurrent = mirrorBookCurrent,
                                utilisedMargin = utilisedMargin,
                                unrealizedPnl = unrealizedPnl,
                                scope = scope,
                                pagerState = pagerState,
                            )(this)
                        }

                        item(key = "quick_actions_row") {
                            QuickShortcutsItem(
                                positions = positions,
                                cash = cash,
                                scope = scope,
                                pagerState = pagerState,
                            )
                        }
                    }

                    // Page 1 lists funds. The summary, donut and segment selector always show, and
                    // fundSegment decides which list follows.
                    1 -> {
                        item(key = "funds_summary") {
                            FollowedDesksSummaryItem(
                                followedFunds = followedFundItems,
                                onNavigate = onNavigate,
                                scope = scope,
                                pagerState = pagerState,
                            )
                        }

                        item(key = "funds_allocation_donut") {
                            FundsAllocationDonut()
                        }

                        // The selector gets the same MutableIntState that the branch below reads.
                        // When it changes the value, the list content is rebuilt with the other
                        // list.
                        item(key = "funds_segment") {
                            StrategyDesksDirectoryItem(fundSegment = fundSegment)
                        }

                        // Any value other than 0 shows the created-funds list.
                        if (fundSegment.intValue == 0) {
                            // Following tab
                            item(key = "funds_header_following") {
                                FollowedFundsHeaderItem(followedFundItems)
                            }
                            // The index is appended to each key because two funds can share a
                            // name. Two funds named Alpha at positions 0 and 3 become sub_Alpha_0
                            // and sub_Alpha_3. Without the index the keys would clash, and the
                            // lazy list rejects duplicate keys.
                            items(
                                count = followedFundItems.size,
                                key = { i -> "sub_${followedFundItems[i].fundName}_$i" },
                            ) { i ->
                                val fund = followedFundItems[i]
                                // Followed fund cards get no click handler here, unlike created
                                // fund cards.
                                SubscribedFundCard(
                                    entry = fund,
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .fillMaxWidth(),
                                )
                            }

                        } else {
                            // Created tab
                            item(key = "funds_header_created") {
                                CreatedFundsHeader(createdFundItems)
                            }
                            // Created-fund keys use the same name-plus-index pattern under a
                            // different prefix. This keeps them distinct from the following keys.
                            items(
                                count = createdFundItems.size,
                                key = { i -> "created_${createdFundItems[i].fundName}_$i" },
                            ) { i ->
                                val fund = createdFundItems[i]
                                CreatedFundCard(
                                    entry = fund,
                                    onClick = { onNavigate("fund/${fund.fundId}") },
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .fillMaxWidth(),
                                )
                            }
                        }
                    }

                    2 -> {
                        item(key = "positions_summary") {
                            // The summary is always built from the full positions list, whatever
                            // the current filter.
                            PositionsSummary(positions)
                        }

                        // Filter codes 1 and 2 split the positions by expertDesk. Code 1 keeps
                        // non-blank desks that do not contain "Self" in any case. Code 2 keeps the
                        // rest, so a desk of "self-managed" or an empty desk lands in 2. Codes 3
                        // to 5 keep only exact matches on direction or status. Code 0 and any
                        // unlisted value show every position.
                        val filtered = when (positionFilter.value) {
                            1 -> positions.filter { it.expertDesk.isNotBlank() && !it.expertDesk.contains("Self", ignoreCase = true) }
                            2 -> positions.filter { it.expertDesk.isBlank() || it.expertDesk.contains("Self", ignoreCase = true) }
                            3 -> positions.filter { it.direction == "LONG" }
                            4 -> positions.filter { it.direction == "SHORT" }
                            5 -> positions.filter { it.status == "NEAR_SL" }
                            else -> positions
                        }

                        item(key = "positions_filters") {
                            // The filter bar receives the already filtered list and the state
                            // holder it can change.
                            PositionsFilters(filtered, positionFilter)
                        }

                        // An empty result, whether from no positions or a filter with no matches,
                        // shows a single EmptyState item instead of rows.
                        if (filtered.isEmpty()) {
                            item(key = "positions_empty") { EmptyState() }
                        } else {
                            // The key joins symbol, direction, desk and index, so positions in the
                            // same symbol with the same side still get distinct keys.
                            items(
                                count = filtered.size,
                                key = { i -> "filtered_${filtered[i].symbol}_${filtered[i].direction}_${filtered[i].expertDesk}_$i" },
                            ) { i ->
                                val pos = filtered[i]
                                // Rows are always drawn with isClosing false. A square-off tap
                                // stores that row's own position in squareOffTarget.
                                P9BPositionRow(
                                    position = pos,
                                    isClosing = false,
                                    onSquareOff = { squareOffTarget.value = pos },
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .fillMaxWidth(),
                                )
                            }
                        }
                    }

                    // Page 3 shows the allocation breakdown.
                    3 -> {
                        item(key = "allocation_donut") {
                            AllocationDonut(netWorth = netWorth)
                        }

                        item(key = "diversification_score") {
                            // DiversificationScore, CapitalByDesk and TopHoldings receive no
                            // arguments from this code.
                            DiversificationScore()
                        }

                        item(key = "asset_class_split") {
                            // The asset split receives only the fund book and mirror book current
                            // values.
                            AssetClassSplit(
                                fundBookCurrent = fundBookCurrent,
                                mirrorBookCurrent = mirrorBookCurrent,
                            )
                        }

                        item(key = "capital_by_desk") {
                            CapitalByDesk()
                        }

                        item(key = "top_holdings") {
                            TopHoldings()
                        }
                    }
                }
            }
        }
    }
}
