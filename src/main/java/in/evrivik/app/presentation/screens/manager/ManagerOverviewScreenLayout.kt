/*
 * Lays out the manager overview. ManagerOverviewScreen collects ManagerConsoleViewModel's state
 * and keeps the sheet flags, the dispatch context, the fund whose rules are open and the CRM
 * filter in remembered holders. It passes the holders themselves to ManagerOverviewScreenBody, so
 * the body can open sheets and change the filter. The sheets are drawn after the Scaffold, and
 * their actions call the view model directly. The cards below are the pieces the body places:
 * telemetry, quick actions, the funds header, one card per fund, and links to the feed and
 * analytics.
 */
package `in`.evrivik.app.presentation.screens.manager

// Not ManagerOverviewScreen.kt: the Compose compiler would name that file's lambda holder
// ComposableSingletons$ManagerOverviewScreenKt, the object ComposableSingletonsManagerOverviewScreenKt.kt declares.

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.screens.manager.sheets.KillSwitchSheet
import `in`.evrivik.app.presentation.screens.manager.sheets.TradeDispatchSheet
import `in`.evrivik.app.presentation.screens.manager.tabs.AnalyticsPanelContent
import `in`.evrivik.app.presentation.screens.manager.tabs.PanelCard
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redSurface
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * The manager overview: [ManagerOverviewScreenBody] under a back bar, with the dispatch, kill
 * switch and fund rules sheets. [onNavigate] opens the console with a fund and a composer prefill.
 */
@Composable
fun ManagerOverviewScreen(
    onBack: () -> Unit,
    onNavigate: (fundId: String?, quote: String?) -> Unit,
    viewModel: ManagerConsoleViewModel = hiltViewModel(),
) {
    // ui stays a State object, and that object is what the body receives, so the body reads the
    // latest values itself.
    val ui = viewModel.uiState.collectAsStateWithLifecycle()
    // Closing the dispatch sheet clears only showDispatchSheet. dispatchContext keeps its last
    // value until something sets a new one.
    val dispatchContext = remember { mutableStateOf<TradeDispatchContext?>(null) }
    val showDispatchSheet = remember { mutableStateOf(false) }
    val showKillSwitch = remember { mutableStateOf(false) }
    val showFundRulesFor = remember { mutableStateOf<ManagedFund?>(null) }
    // Starts at "ALL". Only the body reads and changes it, and it lasts as long as this screen
    // stays composed.
    val crmFilter = remember { mutableStateOf("ALL") }
    val snackbarHostState = remember { SnackbarHostState() }
    // This uses the same show-then-clear toast pattern as the other manager screens, with
    // clearToast running after the snackbar is dismissed.
    LaunchedEffect(ui.value.toastMessage) {
        ui.value.toastMessage?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearToast()
        }
    }

    Scaffold(
        topBar = { ManagerBackBar("Manager Overview", onBack, `ComposableSingletons$ManagerOverviewScreenKt`.lambda_1) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = bgPage,
    ) { innerPadding ->
        ManagerOverviewScreenBody(
            innerPadding, viewModel, ui, onNavigate, dispatchContext, showDispatchSheet, showKillSwitch, showFundRulesFor, crmFilter,
        )
    }

    if (showKillSwitch.value) {
        // The sheet receives the current open position count and three view model actions as
        // method references. Only its dismiss callback changes local state.
        KillSwitchSheet(
            openPositions = ui.value.openCount,
            onDismiss = { showKillSwitch.value = false },
            onPauseMirrors = viewModel::pauseNewMirrors,
            onTightenAllSl = viewModel::tightenAllSl,
            onLiquidateAll = viewModel::panicSquareOffAll,
        )
    }
    // Opening the broadcast from the sheet sends the note as the console's prefill quote, with the
    // context's fund id, which is null when no context has been set.
    if (showDispatchSheet.value) {
        TradeDispatchSheet(
            funds = ui.value.funds,
            context = dispatchContext.value,
            onDismiss = { showDispatchSheet.value = false },
            onSend = viewModel::dispatchSignal,
            onOpenBroadcast = { note -> onNavigate(dispatchContext.value?.fundId, note) },
        )
    }
    // A non-null fund both opens the rules sheet and chooses which fund it shows. Dismissing sets
    // it back to null, which removes the sheet.
    showFundRulesFor.value?.let { fund -> FundRulesSheet(fund = fund, onDismiss = { showFundRulesFor.value = null }) }
}

/** Book size, copiers, open positions, near-SL count, the day's P&L and the best mirror parity. */
@Composable
internal fun OverviewTelemetryCard(ui: ManagerConsoleUiState) {
    PanelCard {
        TinyLabel("DESK TELEMETRY")
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            // The rupee sign is added outside moneyOrDash here, whereas the feed card passes it in
            // as an argument.
            MetricCell("Virtual AUM", "₹" + ui.totalAum.moneyOrDash())
            MetricCell("Copiers", formatCompact(ui.totalCopiers))
            MetricCell("Open", "${ui.openCount}")
            MetricCell("Near SL", "${ui.nearSlCount}")
        }
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Column {
                TinyLabel("DAY P&L")
                PnlText(ui.dayPnl)
            }
            MetricCell("Parity", ui.parityMs.parityOrDash())
        }
    }
}

/** Dispatch a signal to the first fund, open the console, or arm the kill switch. */
@Composable
internal fun OverviewActionsRow(
    ui: ManagerConsoleUiState,
    onNavigateDesk: (String?, String?) -> Unit,
    onOpenDispatch: (TradeDispatchContext) -> Unit,
    onOpenKillSwitch: () -> Unit,
) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Dispatch targets the first fund, or a null fund id when the list is empty.
        ActionChip("⚡ Dispatch", { onOpenDispatch(TradeDispatchContext(fundId = ui.funds.firstOrNull()?.fund?.id)) }, Modifier.weight(1f))
        // Open Desk navigates with no fund and no quote, so the console opens unscoped with an
        // empty composer prefill.
        ActionChip("💬 Open Desk", { onNavigateDesk(null, null) }, Modifier.weight(1f))
        ActionChip("⛔ Kill Switch", onOpenKillSwitch, Modifier.weight(1f), containerColor = redSurface)
    }
}

@Composable
internal fun OverviewFundsHeader(ui: ManagerConsoleUiState) =
    SectionHeader("Your Strategy Funds · ${ui.funds.size}")

/** One fund: name and strategy, live P&L, copiers, win rate and open positions, and its actions. */
@Composable
internal fun FundSnapshotCard(
    mf: ManagedFund,
    onDispatchTrade: () -> Unit,
    onNavigateDesk: () -> Unit,
    onShowFundRules: () -> Unit,
    onViewDeskLevel: () -> Unit,
) {
    PanelCard {
        // Only this header row is clickable for onViewDeskLevel. The metric and action rows below
        // do not trigger it.
        Row(Modifier.fillMaxWidth().clickable(onClick = onViewDeskLevel), verticalAlignment = Alignment.CenterVertically) {
            Text(mf.fund.emoji, fontSize = 18.sp)
            Column(Modifier.weight(1f).padding(start = 8.dp)) {
                Text(mf.fund.name, color = textPrimary, style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
                TinyLabel(mf.strategyChip)
            }
            PnlText(mf.livePnl)
        }
        Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            MetricCell("Copiers", formatCompact(mf.fund.followerCount))
            MetricCell("Win %", mf.fund.winRate.winRateOrDash())
            MetricCell("Open", "${mf.activeCount}")
            // toInt truncates, so a margin utilisation of 67.9 shows as 67%.
            MetricCell("Margin", "${mf.marginUtilPct.toInt()}%")
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ActionChip("⚡ Dispatch", onDispatchTrade, Modifier.weight(1f))
            ActionChip("💬 Desk", onNavigateDesk, Modifier.weight(1f))
            ActionChip("⚙ Rules", onShowFundRules, Modifier.weight(1f))
        }
    }
}

/** Where sent broadcasts and signals are read: the console's feed. */
@Composable
internal fun RecentTransmissionsCard(onOpenDirectives: () -> Unit) {
    PanelCard {
        TinyLabel("RECENT TRANSMISSIONS")
        Spacer(Modifier.height(6.dp))
        Text(
            "Broadcasts and signals you send appear in the desk feed with their reach and delivery.",
            color = textMuted,
            style = TextStyle(fontSize = 11.sp, fontFamily = plusJakartaSans, lineHeight = 16.sp),
        )
        // padding comes before clickable, so the top gap is outside the tap area.
        Text("Open desk feed →", color = bluePrimary, modifier = Modifier.padding(top = 8.dp).clickable(onClick = onOpenDirectives), fontSize = 11.sp)
    }
}

/** The performance figures at a glance, with a link to the analytics tab. */
@Composable
internal fun PerformanceGlanceCard(analytics: ManagerAnalytics, onOpenPerformanceLab: () -> Unit) {
    PanelCard {
        // The analytics figures are drawn by the shared panel content, and this card only adds the
        // link below them.
        AnalyticsPanelContent(analytics)
        Text("Open analytics →", color = bluePrimary, modifier = Modifier.padding(top = 8.dp).clickable(onClick = onOpenPerformanceLab), fontSize = 11.sp)
    }
}
