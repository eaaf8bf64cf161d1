/*
 * Renders the manager console body: a tab strip on top and, below it, the content of whichever of
 * six tabs the state selects. All data is read from ui, a State whose value is read again inside
 * each lambda, so callbacks see the state current when they run. User actions go either to
 * viewModel methods or back to the caller through onNavigateDesk and the MutableState holders
 * passed in. The dispatch sheet, kill switch and fund rules sheet are not drawn here; this body
 * only writes the holders, setting dispatchContext before showDispatchSheet.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import `in`.evrivik.app.presentation.screens.manager.tabs.AlphaWatchlistTab
import `in`.evrivik.app.presentation.screens.manager.tabs.AnalyticsTab
import `in`.evrivik.app.presentation.screens.manager.tabs.CommunityCrmTab
import `in`.evrivik.app.presentation.screens.manager.tabs.LivePositionsTab
import `in`.evrivik.app.presentation.screens.manager.tabs.RevenueRiskTab
import `in`.evrivik.app.util.FormatUtils

/**
 * The MutableState parameters are written by this body but created by the caller. Only crmFilter
 * is also read back here.
 */
@Composable
internal fun ManagerOverviewScreenBody(
    innerPadding: PaddingValues,
    viewModel: ManagerConsoleViewModel,
    ui: State<ManagerConsoleUiState>,
    onNavigateDesk: (String?, String?) -> Unit,
    dispatchContext: MutableState<TradeDispatchContext?>,
    showDispatchSheet: MutableState<Boolean>,
    showKillSwitch: MutableState<Boolean>,
    showFundRulesFor: MutableState<ManagedFund?>,
    crmFilter: MutableState<String>,
) {
    // The Column stacks the tab strip above a Box that takes the remaining space for the selected
    // tab.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding),
    ) {
        // The badges use the same ui fields that the tabs show, so a badge and its tab agree.
        // watchlistCount is the size of the filtered watchlist, not of every item.
        ManagerTabStrip(
            selectedIndex = ui.value.selectedTab,
            positions = ui.value.openCount,
            positionAlerts = ui.value.nearSlCount,
            crmCount = ui.value.unreadCount,
            roiLabel = ui.value.analytics.realizedPct.metricOrDash(1, "+", "%"),
            watchlistCount = ui.value.filteredWatchlist.size,
            onSelect = viewModel::setTab,
        )
        Box(modifier = Modifier.fillMaxSize()) {
            // A selectedTab value outside 0 to 5 matches no branch, so the Box stays empty.
            when (ui.value.selectedTab) {
                0 ->
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        // Fixed string keys keep each overview item's identity stable while the
                        // sections added below change their own item counts.
                        item(key = "ov_telemetry") {
                            OverviewTelemetryCard(ui.value)
                        }
                        item(key = "ov_actions") {
                            // The context is set before the sheet flag so the sheet reads the
                            // chosen trade from its first composition. The same order is kept in
                            // FundSnapshotSection below.
                            OverviewActionsRow(
                                ui = ui.value,
                                onNavigateDesk = onNavigateDesk,
                                onOpenDispatch = { tx ->
                                    dispatchContext.value = tx
                                    showDispatchSheet.value = true
                                },
                                onOpenKillSwitch = { showKillSwitch.value = true },
                            )
                        }
                        // The header is a single item; the per-fund cards come from
                        // FundSnapshotSection on the next line.
                        item(key = "ov_funds_header") {
                            OverviewFundsHeader(ui.value)
                        }
                        // One snapshot card per fund; each card's rules action opens its own fund.
                        FundSnapshotSection(ui, dispatchContext, showDispatchSheet, onNavigateDesk, showFundRulesFor)
                        // These sections are called inside the LazyColumn builder, so they add
                        // their own items after the fund cards.
                        RecentTransmissionsSection(onNavigateDesk)
                        // This section gets the State and the view model rather than a snapshot
                        // value, so it can read current data and send actions itself.
                        PerformanceGlanceSection(ui, viewModel)
                    }
                // The list shows filteredPositions, but the alert lookup below searches
                // allPositions.
                1 ->
                    LivePositionsTab(
                        positions = ui.value.filteredPositions,
                        openCount = ui.value.openCount,
                        nearSlCount = ui.value.nearSlCount,
                        dayPnl = ui.value.dayPnl,
                        positionFilter = ui.value.positionFilter,
                        onFilterChange = viewModel::setPositionFilter,
                        onTrailSl = viewModel::trailSl,
                        onBookHalf = viewModel::bookHalf,
                        onSquareOff = viewModel::squareOff,
                        onAlertPosition = PositionsOnSignalGroup@ {
                            // The id is looked up in allPositions. If no position matches, the
                            // labelled return leaves the lambda and nothing is sent to the desk.
                            // Otherwise the desk opens on the position's fund with a prefilled
                            // text listing entry, LTP, T1 and SL, each formatted as Indian
                            // currency.
                            id ->
                            val position = ui.value.allPositions
                                .find { it.id == id }
                                ?: return@PositionsOnSignalGroup
                            onNavigateDesk(
                                position.fundId,
                                "🚨 ${position.symbol} ${position.direction} alert — Entry ₹${FormatUtils.formatIndianCurrency(position.entryPrice)}, " +
                                    "LTP ₹${FormatUtils.formatIndianCurrency(position.cmp)}, " +
                                    "T1 ₹${FormatUtils.formatIndianCurrency(position.targetPrice)}, " +
                                    "SL ₹${FormatUtils.formatIndianCurrency(position.slPrice)}. ",
                            )
                        },
                    )
                // A quick trade fills a dispatch context and opens the sheet. fundId is the first
                // fund's id, or null when there are no funds. With LTP 1000, BUY gives T1 1025 and
                // SL 985, while SELL gives T1 975 and SL 1015. Any direction other than "BUY"
                // takes the sell sign.
                2 ->
                    AlphaWatchlistTab(
                        items = ui.value.filteredWatchlist,
                        segment = ui.value.watchSegment,
                        onSegmentChange = viewModel::setWatchSegment,
                        onQuickTrade = { item, direction ->
                            val sign = if (direction == "BUY") 1 else -1
                            // Target 2.5% and stop 1.5% away from LTP, in the trade's direction
                            dispatchContext.value = TradeDispatchContext(
                                fundId =
                                    ui.value.funds.firstOrNull()?.fund?.id,
                                symbol = item.symbol,
                                direction = direction,
                                entryHint = item.ltp,
                                t1Hint = item.ltp * (1.0 + 0.025 * sign),
                                slHint = item.ltp * (1.0 - 0.015 * sign),
                            )
                            showDispatchSheet.value = true
                        },
                    )
                // Analytics is display only and gets no callbacks.
                3 ->
                    AnalyticsTab(
                        analytics = ui.value.analytics,
                    )
                // The CRM filter text is kept in the caller's MutableState and written directly,
                // not through the view model. A reply opens the desk with no fund id and a prefix
                // quoting the sender's handle and message.
                4 ->
                    CommunityCrmTab(
                        channels = ui.value.channels,
                        inbound = ui.value.inbound,
                        topCopiers = ui.value.topCopiers,
                        totalCount = ui.value.totalCopiers,
                        crmFilter = crmFilter.value,
                        onCrmFilterChange = { crmFilter.value = it },
                        onMarkAnswered = viewModel::markAnswered,
                        onReply = {
                            inbound ->
                            onNavigateDesk(
                                null,
                                "↩ @${inbound.handle} asked: \"${inbound.message}\" — ",
                            )
                        },
                    )
                // Edited risk rules go straight to viewModel.updateRiskRules, and the tab shows
                // whatever riskRules the state then holds.
                5 ->
                    RevenueRiskTab(
                        revenue = ui.value.revenue,
                        riskRules = ui.value.riskRules,
                        onSaveRules = viewModel::updateRiskRules,
                    )
            }
        }
    }
}
