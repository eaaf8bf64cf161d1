/*
 * Renders a manager desk driven by one ManagerConsoleViewModel state: a header with a live IST
 * clock and a panic button, a bottom composer, a tab strip and one of six tab bodies chosen by
 * selectedTab. Each tab reports user actions in one of three ways: a view-model call, a change to
 * local state that opens a modal sheet (trade dispatch, kill switch, fund rules), or a call to
 * onNavigateBroadcast with prefilled text. Sheet visibility, dispatch prefill and the CRM filter
 * live in remember state owned by the screen composable, not in the view model. The header runs
 * its own one-second loop to update the clock and market-open badge, separate from the view model.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.screens.manager.sheets.KillSwitchSheet
import `in`.evrivik.app.presentation.screens.manager.sheets.TradeDispatchSheet
import `in`.evrivik.app.presentation.screens.manager.tabs.AlphaWatchlistTab
import `in`.evrivik.app.presentation.screens.manager.tabs.AnalyticsTab
import `in`.evrivik.app.presentation.screens.manager.tabs.CommandCenterTab
import `in`.evrivik.app.presentation.screens.manager.tabs.CommunityCrmTab
import `in`.evrivik.app.presentation.screens.manager.tabs.LivePositionsTab
import `in`.evrivik.app.presentation.screens.manager.tabs.RevenueRiskTab
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import `in`.evrivik.app.util.FormatUtils
import kotlinx.coroutines.delay

/**
 * Full-screen manager operations desk: command center, live positions, alpha watchlist,
 * analytics, community CRM and revenue/risk tabs, plus the trade dispatch, kill switch
 * and fund rules sheets.
 */
@Composable
fun ManagerOperationsDeskScreen(
    initialTab: Int = 0,
    onNavigateBack: () -> Unit,
    onNavigateBroadcast: (fundId: String?, template: String?) -> Unit,
    onNavigateOverview: () -> Unit = {},
    viewModel: ManagerConsoleViewModel = hiltViewModel(),
) {
    // Every new state emission recomposes the whole desk, and collection pauses while the
    // lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so that a snackbar already on screen or queued is kept when the desk recomposes.
    val snackbarHostState = remember { SnackbarHostState() }

    // Auxiliary sheets & state
    var showDispatchSheet by remember { mutableStateOf(false) }
    // Prefill for TradeDispatchSheet, always assigned just before showDispatchSheet is set true.
    // It is not reset when the sheet is dismissed, so it keeps its last value until the next open
    // overwrites it.
    var dispatchContext by remember { mutableStateOf<TradeDispatchContext?>(null) }
    // Set by the header's panic button and cleared only by the kill switch sheet's onDismiss.
    var showKillSwitch by remember { mutableStateOf(false) }
    // One nullable value serves as both the show flag and the payload: any non-null fund shows the
    // rules sheet for that fund, and null hides it.
    var showFundRulesFor by remember { mutableStateOf<ManagedFund?>(null) }

    // CRM filter state
    var crmFilter by remember { mutableStateOf("ALL") }

    // Initial tab setup
    LaunchedEffect(initialTab) {
        // The range matches the six branches of the when below. An out-of-range value such as 7 is
        // ignored and the view model keeps its current tab. Keyed on initialTab, so this runs on
        // first composition and again only when the caller passes a different value.
        if (initialTab in 0..5) {
            viewModel.setTab(initialTab)
        }
    }

    // React to toast changes
    LaunchedEffect(uiState.toastMessage) {
        // The effect restarts on every change of toastMessage. If a new message arrives while a
        // snackbar is showing, the running effect is cancelled before clearToast is reached, and
        // the new run shows the new message.
        uiState.toastMessage?.let {
            // showSnackbar suspends until the snackbar is dismissed or times out.
            snackbarHostState.showSnackbar(it)
            // Clearing afterwards sets the message back to null, which restarts this effect with
            // nothing to show.
            viewModel.clearToast()
        }
    }

    // Top bar, bottom composer and snackbar host are fixed. Only the body below the tab strip
    // changes with selectedTab.
    Scaffold(
        topBar = {
            OperationsDeskNavBar(
                onBack = onNavigateBack,
                onNavigateOverview = onNavigateOverview,
                onPanic = { showKillSwitch = true }
            )
        },
        bottomBar = {
            DeskComposer(
                funds = uiState.funds,
                totalCopiers = uiState.totalCopiers,
                onSend = { msg, fids, all -> viewModel.transmitBroadcast(msg, fids, all) },
                onOpenDispatch = { fid ->
                    dispatchContext = TradeDispatchContext(fundId = fid)
                    showDispatchSheet = true
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = bgPage
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // ── Tab strip row
            ManagerTabStrip(
                selectedIndex = uiState.selectedTab,
                positions = uiState.openCount,
                positionAlerts = uiState.nearSlCount,
                crmCount = uiState.unreadCount,
                roiLabel = uiState.analytics.realizedPct.metricOrDash(1, "+", "%"),
                watchlistCount = uiState.filteredWatchlist.size,
                onSelect = { viewModel.setTab(it) }
            )

            // ── Tab content container
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // A selectedTab outside 0..5 matches no branch and leaves the content box empty.
                when (uiState.selectedTab) {
                    0 -> {
                        // onAlertPosition looks the id up in allPositions rather than in a
                        // filtered list, so it still resolves a position the current filter hides.
                        // An unknown id does nothing. The broadcast is prefilled with the
                        // position's fund and a text carrying entry, LTP, T1 and SL.
                        CommandCenterTab(
                            funds = uiState.filteredFunds,
                            count = uiState.funds.size,
                            commandFilter = uiState.commandFilter,
                            searchQuery = uiState.searchQuery,
                            expandedFundIds = uiState.expandedFundIds,
                            onFilterChange = { viewModel.setCommandFilter(it) },
                            onSearchQueryChange = { viewModel.setSearchQuery(it) },
                            onToggleExpanded = { viewModel.toggleFundExpanded(it) },
                            onPostTrade = { fund ->
                                dispatchContext = TradeDispatchContext(fundId = fund.fund.id)
                                showDispatchSheet = true
                            },
                            onBroadcast = { fund -> onNavigateBroadcast(fund.fund.id, null) },
                            onBroadcastAll = { template -> onNavigateBroadcast(null, template) },
                            onOpenFundRules = { showFundRulesFor = it },
                            onTrailSl = { viewModel.trailSl(it) },
                            onBookHalf = { viewModel.bookHalf(it) },
                            onAlertPosition = { posId ->
                                uiState.allPositions.find { it.id == posId }?.let { t ->
                                    onNavigateBroadcast(
                                        t.fundId,
                                        "🚨 ${t.symbol} ${t.direction} alert — Entry ₹${FormatUtils.formatIndianCurrency(t.entryPrice)}, LTP ₹${FormatUtils.formatIndianCurrency(t.cmp)}, T1 ₹${FormatUtils.formatIndianCurrency(t.targetPrice)}, SL ₹${FormatUtils.formatIndianCurrency(t.slPrice)}. "
                                    )
                                }
                            },
                            onSquareOff = { viewModel.squareOff(it) },
                            onOpenWatchlist = { viewModel.setTab(2) }
                        )
                    }
                    // The alert callback here builds the same lookup and text as in the command
                    // center tab. Filtering goes through the view model, which supplies
                    // filteredPositions.
                    1 -> {
                        LivePositionsTab(
                            positions = uiState.filteredPositions,
                            openCount = uiState.openCount,
                            nearSlCount = uiState.nearSlCount,
                            dayPnl = uiState.dayPnl,
                            positionFilter = uiState.positionFilter,
                            onFilterChange = { viewModel.setPositionFilter(it) },
                            onTrailSl = { viewModel.trailSl(it) },
                            onBookHalf = { viewModel.bookHalf(it) },
                            onAlertPosition = { posId ->
                                uiState.allPositions.find { it.id == posId }?.let { t ->
                                    onNavigateBroadcast(
                                        t.fundId,
                                        "🚨 ${t.symbol} ${t.direction} alert — Entry ₹${FormatUtils.formatIndianCurrency(t.entryPrice)}, LTP ₹${FormatUtils.formatIndianCurrency(t.cmp)}, T1 ₹${FormatUtils.formatIndianCurrency(t.targetPrice)}, SL ₹${FormatUtils.formatIndianCurrency(t.slPrice)}. "
                                    )
                                }
                            },
                            onSquareOff = { posId -> viewModel.squareOff(posId) }
                        )
                    }
                    2 -> {
                        // Quick trade prefills the dispatch sheet with the first fund's id, or
                        // null when there are no funds. Any direction other than exactly "BUY"
                        // takes the sell-side sign. For example, at LTP 1000 a BUY gives T1 1025
                        // and SL 985, while a SELL gives T1 975 and SL 1015.
                        AlphaWatchlistTab(
                            items = uiState.filteredWatchlist,
                            segment = uiState.watchSegment,
                            onSegmentChange = { viewModel.setWatchSegment(it) },
                            onQuickTrade = { item, dir ->
                                val isBuy = dir == "BUY"
                                dispatchContext = TradeDispatchContext(
                                    fundId = uiState.funds.firstOrNull()?.fund?.id,
                                    symbol = item.symbol,
                                    direction = dir,
                                    entryHint = item.ltp,
                                    t1Hint = item.ltp * (1.0 + (if (isBuy) 1 else -1) * 0.025),
                                    slHint = item.ltp * (1.0 - (if (isBuy) 1 else -1) * 0.015)
                                )
                                showDispatchSheet = true
                            }
                        )
                    }
                    3 -> {
                        // Display only; no callbacks are passed.
                        AnalyticsTab(analytics = uiState.analytics)
                    }
                    4 -> {
                        // Unlike the other tabs' filters, crmFilter is kept in this screen's
                        // remember state rather than the view model. It still survives tab
                        // switches because it is held above the when. Reply opens a broadcast with
                        // no fund and a quoted-question prefix.
                        CommunityCrmTab(
                            channels = uiState.channels,
                            inbound = uiState.inbound,
                            topCopiers = uiState.topCopiers,
                            totalCount = uiState.totalCopiers,
                            crmFilter = crmFilter,
                            onCrmFilterChange = { crmFilter = it },
                            onMarkAnswered = { id -> viewModel.markAnswered(id) },
                            onReply = { inb ->
                                onNavigateBroadcast(null, "↩ @${inb.handle} asked: \"${inb.message}\" — ")
                            }
                        )
                    }
                    5 -> {
                        // Edited rules go back through updateRiskRules, and the tab reads them
                        // again from riskRules in the next state.
                        RevenueRiskTab(
                            revenue = uiState.revenue,
                            riskRules = uiState.riskRules,
                            onSaveRules = { rules -> viewModel.updateRiskRules(rules) }
                        )
                    }
                }
            }
        }
    }

    // ─── Modal Overlay Triggers ───
    if (showKillSwitch) {
        // Only onDismiss clears showKillSwitch. The three action callbacks call the view model and
        // do not close the sheet from here.
        KillSwitchSheet(
            openPositions = uiState.openCount,
            onDismiss = { showKillSwitch = false },
            onPauseMirrors = { viewModel.pauseNewMirrors() },
            onTightenAllSl = { viewModel.tightenAllSl() },
            onLiquidateAll = { viewModel.panicSquareOffAll() }
        )
    }

    // onSend passes dispatchSignal as a method reference. onOpenBroadcast reads dispatchContext
    // when invoked, so it uses the fund of the most recent open, or null if that open had no fund.
    if (showDispatchSheet) {
        TradeDispatchSheet(
            funds = uiState.funds,
            context = dispatchContext,
            onDismiss = { showDispatchSheet = false },
            onSend = viewModel::dispatchSignal,
            onOpenBroadcast = { note -> onNavigateBroadcast(dispatchContext?.fundId, note) }
        )
    }

    // The fund captured at tap time is shown. Later state updates to that fund do not reach this
    // sheet until it is reopened.
    showFundRulesFor?.let { fund ->
        FundRulesSheet(fund = fund, onDismiss = { showFundRulesFor = null })
    }
}

/**
 * Operations desk header: back button, desk identity, IST clock with market status and kill switch.
 */
@Composable
private fun OperationsDeskNavBar(
    onBack: () -> Unit,
    onNavigateOverview: () -> Unit,
    onPanic: () -> Unit
) {
    // Live clock state (IST 24HR FORMAT)
    var currentTimeString by remember { mutableStateOf("09:15:00 IST") }
    // These placeholders are what the first frame shows, because the LaunchedEffect below only
    // starts after the first composition.
    var isMarketOpen by remember { mutableStateOf(true) }

    // Keyed on Unit, so one loop runs for as long as the header stays in composition. Leaving
    // composition cancels it at the delay suspension, which ends the otherwise endless loop.
    LaunchedEffect(Unit) {
        while (true) {
            // Time is always read in Asia/Kolkata, whatever the device's time zone, so the clock
            // and the market check agree with IST.
            val tz = java.util.TimeZone.getTimeZone("Asia/Kolkata")
            val cal = java.util.Calendar.getInstance(tz)
            val h = cal.get(java.util.Calendar.HOUR_OF_DAY)
            val m = cal.get(java.util.Calendar.MINUTE)
            val s = cal.get(java.util.Calendar.SECOND)
            
            // Market hours: Mon-Fri 09:15 to 15:30
            val dayOfWeek = cal.get(java.util.Calendar.DAY_OF_WEEK)
            // Calendar numbers Sunday as 1 through Saturday as 7, so Monday..Friday (2..6)
            // excludes both weekend days.
            val isWeekday = dayOfWeek >= java.util.Calendar.MONDAY && dayOfWeek <= java.util.Calendar.FRIDAY
            // Minutes since midnight. For example, 09:15 gives 555 and 15:30 gives 930.
            val totalMinutes = h * 60 + m
            val marketStart = 9 * 60 + 15
            val marketEnd = 15 * 60 + 30
            // The range is inclusive at both ends, so 15:30:59 still reads OPEN and 15:31:00 reads
            // CLOSED. Seconds play no part in the check.
            isMarketOpen = isWeekday && totalMinutes in marketStart..marketEnd
            
            // Zero-padded 24-hour time, for example 09:05:07 IST.
            currentTimeString = String.format("%02d:%02d:%02d IST", h, m, s)
            // The next read happens one second after this update, so the clock and badge refresh
            // about once per second.
            delay(1000)
        }
    }

    // The identity row takes weight 1f, so the back button, clock and panic button keep their
    // sizes and the title area absorbs any width change.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .background(bgSurface)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back arrow button
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(bgSubtle)
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            // The content description is what screen readers announce for this icon-only button.
            Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back to Cockpit", Modifier.size(18.dp), tint = textPrimary)
        }

        Spacer(Modifier.width(10.dp))

        // Operations Desk identity; tapping opens the overview
        Row(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onNavigateOverview),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // MD Logo Box
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(RoundedCornerShape(7.dp))
                    .background(textPrimary),
                contentAlignment = Alignment.Center
            ) {
                // A fixed monogram in the logo box. It does not change with the signed-in user or
                // with state.
                Text(
                    text = "MD",
                    color = Color.White,
                    style = TextStyle(
                        fontFamily = jetBrainsMono,
                        fontWeight = FontWeight.Bold,
                        fontSize = 11.sp
                    )
                )
            }
            // Separates the logo box from the title column.
            Spacer(Modifier.width(8.dp))
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The desk title sits in a row with the verified icon that follows it.
                    Text(
                        text = "Operations Desk",
                        color = textPrimary,
                        style = TextStyle(
                            fontFamily = plusJakartaSans,
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.5.sp
                        )
                    )
                    Spacer(Modifier.width(4.dp))
                    // Always shown; no state controls this icon.
                    Icon(Icons.Outlined.CheckCircle, "Verified", Modifier.size(13.dp), tint = bluePrimary)
                }
                // Limited to one line with an ellipsis, so on narrow screens the subtitle is cut
                // off inside the weighted area instead of pushing the clock aside.
                Text(
                    text = "evrivik terminal · Workspaces & Dispatch",
                    color = textMuted,
                    style = TextStyle(
                        fontFamily = plusJakartaSans,
                        fontSize = 9.5.sp
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // Clock and Market Status
        Column(
            horizontalAlignment = Alignment.End
        ) {
            // Recomposes each time the loop above writes a new string.
            Text(
                text = currentTimeString,
                color = textSub,
                style = TextStyle(
                    fontFamily = jetBrainsMono,
                    fontWeight = FontWeight.Medium,
                    fontSize = 10.sp
                )
            )
            // The badge background switches between a 12% green tint when the market is open and
            // the subtle grey when it is closed.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(if (isMarketOpen) greenBull.copy(alpha = 0.12f) else bgSubtle)
                    .padding(horizontal = 4.dp, vertical = 1.dp)
            ) {
                // The label and colour follow the same isMarketOpen flag as the background.
                Text(
                    text = if (isMarketOpen) "OPEN" else "CLOSED",
                    color = if (isMarketOpen) greenBull else textMuted,
                    style = TextStyle(
                        fontFamily = jetBrainsMono,
                        fontWeight = FontWeight.Bold,
                        fontSize = 7.5.sp
                    )
                )
            }
        }

        // Keeps the panic button apart from the clock column.
        Spacer(Modifier.width(8.dp))

        // Panic Kill button (EMERGENCY panic)
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFFEF2F2))
                .border(1.dp, Color(0xFFFEE2E2), RoundedCornerShape(8.dp))
                .clickable(onClick = onPanic),
            contentAlignment = Alignment.Center
        ) {
            // Tapping only calls onPanic, which opens the kill switch sheet. No position action is
            // taken until a choice is made in that sheet.
            Icon(Icons.Outlined.Shield, "Kill Switch", Modifier.size(18.dp), tint = redBear)
        }
    }
}
