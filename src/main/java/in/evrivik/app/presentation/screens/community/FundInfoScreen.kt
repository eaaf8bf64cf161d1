/*
 * Shows one desk by collecting FundInfoViewModel's state and laying it out over a three-page
 * pager: page 0 holds the cockpit, open studies and history, page 1 the contracts book, and page 2
 * the analytics. Sheets and confirm dialogs are driven by flags that the screen remembers. The top
 * bar, the FAB, the cockpit and the contracts book set those flags, and the blocks after the
 * Scaffold read them. One-shot results from the view model go to a snackbar. FundTradeOrderSheet
 * checks its typed fields before it calls placeTrade, then either closes or shows the error that
 * comes back.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.AdminPanelSettings
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.data.models.FundSummary
import `in`.evrivik.app.data.models.OpenPosition
import `in`.evrivik.app.presentation.components.sheets.AIReportSheet
import `in`.evrivik.app.presentation.components.sheets.FundUnfollowSheet
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * The size of this list sets the pager's page count, and its order must match the `when (page)`
 * branches below, where 0 is Overview, 1 is Contracts and anything else is Analytics.
 */
private val FUND_INFO_TABS = listOf("Overview", "Contracts", "Analytics")

/**
 * A desk's info page: cockpit, open studies and track record over three tabs, with the owner's
 * menu, admin controls, trade order and square-off, and the AI audit report.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FundInfoScreen(
    communityId: String,
    onBack: () -> Unit,
    onNavigateToIdea: (String) -> Unit,
    onNavigateToCreateIdea: (String) -> Unit,
    onNavigateToManagerConsole: () -> Unit,
    onNavigateToDesk: (String) -> Unit,
    onNavigateToSettings: (String) -> Unit,
    onNavigateToChat: () -> Unit,
    onNavigateToFollowWarning: (String, String, String) -> Unit,
    viewModel: FundInfoViewModel = hiltViewModel(),
) {
    // Every read goes through `state.value`, so any change in the view model's state recomposes
    // this screen. Collection also pauses whenever the lifecycle drops below STARTED.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val summary = state.value.summary
    // When the summary carries a blank fundId, the route's communityId is used instead, so
    // settings, post-idea and desk navigation always get some id.
    val fundId = summary.fundId.ifBlank { communityId }
    // initialPage is read only when the pager state is first created, so a later change to
    // activeTab does not move the pager through this line. The page-count lambda returns 3.
    val pagerState = rememberPagerState(initialPage = state.value.activeTab) { FUND_INFO_TABS.size }
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // These flags use plain `remember`, not `rememberSaveable`, so any open sheet or dialog is
    // gone after the activity is recreated.
    val showMenuSheet = remember { mutableStateOf(false) }
    val showAdminSheet = remember { mutableStateOf(false) }
    val showUnfollowSheet = remember { mutableStateOf(false) }
    val showTradeOrderSheet = remember { mutableStateOf(false) }
    val showSquareOffAllDialog = remember { mutableStateOf(false) }
    // A non-null position opens the exit confirmation for that position, and setting it back to
    // null closes the dialog.
    val positionToExit = remember { mutableStateOf<OpenPosition?>(null) }

    // One-shot messages of the view model go to the snackbar and are then cleared.
    val message = state.value.tradeActionSuccess ?: state.value.followError ?: state.value.chatToggleError
        ?: state.value.reportError ?: state.value.error?.takeIf { !state.value.isLoading }
    // The effect is keyed on the chosen message. showSnackbar suspends until the snackbar goes
    // away, so the dismiss calls run only afterwards. A new message cancels the running effect and
    // shows instead. All four one-shot fields are cleared together. For example, if
    // tradeActionSuccess and followError are set in the same state, only the trade text is shown
    // and both are then cleared. `error` is not cleared here, and it only surfaces while isLoading
    // is false.
    LaunchedEffect(message) {
        if (message != null) {
            snackbarHostState.showSnackbar(message)
            viewModel.dismissTradeSuccess()
            viewModel.dismissFollowError()
            viewModel.dismissChatToggleError()
            viewModel.dismissReportError()
        }
    }

    Scaffold(
        containerColor = bgPage,
        topBar = {
            FundInfoScreenTopBarContent(
                pagerState, viewModel, summary, FUND_INFO_TABS, onBack, onNavigateToChat, state, coroutineScope,
                showAdminSheet, onNavigateToSettings, onNavigateToFollowWarning, showUnfollowSheet,
            )
        },
        floatingActionButton = { FundDeskFabContent(viewModel, summary, showMenuSheet) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        HorizontalPager(pagerState, Modifier.padding(padding).fillMaxSize()) { page ->
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
                // `page` can only be 0, 1 or 2 because the pager has three pages, so `else` stands
                // for Analytics.
                when (page) {
                    0 -> {
                        // FundCockpitItem and the other `...Item` calls are evaluated to produce
                        // each item's content lambda, so their arguments are captured at the time
                        // this list is built.
                        item(content = FundCockpitItem(summary, viewModel, onNavigateToChat, state, showTradeOrderSheet, showSquareOffAllDialog, coroutineScope, pagerState))
                        // The studies deck is added only when there are open positions, so an
                        // empty desk shows no empty horizontal row.
                        if (summary.openPositions.isNotEmpty()) {
                            item {
                                LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                                    // No key is passed, so deck items are identified by index,
                                    // while the lookup supplies a content type for each position.
                                    items(
                                        count = summary.openPositions.size,
                                        contentType = AdvisorySignalsDeckContentTypeLookup(AdvisorySignalsDeckNullKey, summary.openPositions),
                                    ) { index -> AdvisorySignalsDeckItemContent(summary.openPositions, index, summary.fundName, onNavigateToIdea) }
                                }
                            }
                        }
                        item(content = PastPerformanceItem(summary))
                        item(content = EquityCurveItem(summary))
                        item(content = RhythmItem(summary))
                        item(content = StrategyDnaItem(summary))
                        item(content = CharterItem(summary))
                    }
                    // The book receives positionToExit so it can set the position whose
                    // confirmation dialog is shown further down. The test taps Exit and then
                    // Confirm through this path.
                    1 -> item(content = ContractsBookItem(summary, viewModel, onNavigateToIdea, state, positionToExit))
                    else -> {
                        item(content = QuantEdgeMatrixItem(summary))
                        item(content = RiskGuardrailsItem(summary))
                        item(content = SignalInsightsItem(summary))
                        item(content = PsychologyBreakdownItem(summary))
                        item(content = TradingAgentItem(summary))
                        item(content = VectorBtIntelItem(summary))
                        item(content = ExportAnalysisItem(viewModel, state))
                    }
                }
            }
        }
    }

    // Refresh calls loadSummary directly, and the sheet's refreshing indicator follows the same
    // isLoading flag that hides `error` from the snackbar.
    if (showMenuSheet.value) {
        FundInfoMenuSheet(
            deskName = summary.fundName,
            isAdmin = viewModel.isDeskAdmin(summary),
            isRefreshing = state.value.isLoading,
            onOpenSettings = { onNavigateToSettings(fundId) },
            onOpenAdmin = { showAdminSheet.value = true },
            onOpenChat = onNavigateToChat,
            onRefresh = viewModel::loadSummary,
            onDismiss = { showMenuSheet.value = false },
        )
    }
    // This sheet opens from the top bar or from the menu sheet. Toggling status and chat stays
    // inside the view model, and the `isToggling…` flags keep their buttons in a busy state.
    if (showAdminSheet.value) {
        FundAdminControlsSheet(
            summary = summary,
            isTogglingStatus = state.value.isTogglingStatus,
            isGeneratingReport = state.value.isGeneratingReport,
            onPostIdea = { onNavigateToCreateIdea(fundId) },
            onOpenManagerDesk = onNavigateToManagerConsole,
            onOpenFundDesk = { onNavigateToDesk(fundId) },
            onTogglePause = viewModel::toggleDeskStatus,
            // The sheet closes on the tap, so it never covers the snackbar of a refused report.
            onGenerateReport = { showAdminSheet.value = false; viewModel.generateReport() },
            onToggleChatForFollowers = viewModel::toggleChatForFollowers,
            isTogglingChat = state.value.isTogglingChat,
            onDismiss = { showAdminSheet.value = false },
        )
    }
    // onConfirm asks the view model to unfollow and closes the sheet at once, without waiting for
    // the result. A failure comes back as followError and reaches the snackbar.
    if (showUnfollowSheet.value) {
        FundUnfollowSheet(
            fundName = summary.fundName,
            fundEmoji = summary.emoji,
            activeMirrorCount = summary.mirroredPositions,
            isStopping = state.value.isTogglingFollow,
            onDismiss = { showUnfollowSheet.value = false },
            onConfirm = { viewModel.setFollow(false); showUnfollowSheet.value = false },
        )
    }
    // Opened from the cockpit, the sheet uses its defaults here: an empty instrument and a BUY
    // direction.
    if (showTradeOrderSheet.value) {
        FundTradeOrderSheet(viewModel, state.value.isDispatchingTrade, onDismiss = { showTradeOrderSheet.value = false })
    }
    // ConfirmDialog calls onDismiss after onConfirm, and that clears this flag, so squareOffAll
    // does not need to close the dialog itself.
    if (showSquareOffAllDialog.value) {
        ConfirmDialog(
            title = "Square off all studies?",
            text = "Every open study of this desk is closed at the market.",
            onConfirm = { viewModel.squareOffAll() },
            onDismiss = { showSquareOffAllDialog.value = false },
        )
    }
    // The dialog's title and text come from the captured position, and confirming sends only its
    // id to exitTrade.
    positionToExit.value?.let { position ->
        ConfirmDialog(
            title = "Exit ${position.instrumentName}?",
            text = "The study is closed at the market.",
            onConfirm = { viewModel.exitTrade(position.id) },
            onDismiss = { positionToExit.value = null },
        )
    }
    // The report sheet stays up for as long as the view model holds a generated report. Closing it
    // and regenerating both go back to the view model, and isGeneratingReport marks a regeneration
    // that is still running.
    state.value.generatedReport?.let { report ->
        AIReportSheet(
            reportDate = report.reportDate,
            executiveSummary = report.executiveSummary,
            goodNews = report.goodNews,
            badNews = report.badNews,
            isRegenerating = state.value.isGeneratingReport,
            onDismiss = viewModel::dismissReport,
            onRegenerate = viewModel::generateReport,
        )
    }
}

/**
 * The confirm button calls onConfirm and then onDismiss, so each caller clears its own open flag
 * in onDismiss. Tapping outside or pressing Cancel only dismisses.
 */
@Composable
private fun ConfirmDialog(title: String, text: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = { TextButton(onClick = { onConfirm(); onDismiss() }) { Text("Confirm", color = redBear) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/**
 * The desk's header: back, name, refresh and chat; settings and admin for a desk admin, follow for
 * anyone else; then the tabs.
 */
@Composable
internal fun FundInfoTopBar(
    summary: FundSummary,
    isLoading: Boolean,
    currentPage: Int,
    tabs: List<String>,
    isDeskAdmin: Boolean,
    isTogglingFollow: Boolean,
    onNavigateBack: () -> Unit,
    onRefresh: () -> Unit,
    onTabChange: (Int) -> Unit,
    onShowAdminSheet: () -> Unit,
    onOpenFundSettings: () -> Unit,
    onNavigateChatFeed: () -> Unit,
    onFollowClick: () -> Unit,
) {
    // The header row sits above the tab row inside one surface-coloured column, so the whole block
    // works as the Scaffold's top bar.
    Column(Modifier.fillMaxWidth().background(bgSurface)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            NavIconButton(Icons.AutoMirrored.Filled.ArrowBack, "Back", onNavigateBack)
            Column(Modifier.weight(1f)) {
                // A blank desk name is shown as "Desk". The emoji is always placed first, even
                // when it is empty.
                Text(
                    "${summary.emoji} ${summary.fundName.ifBlank { "Desk" }}",
                    style = TextStyle(color = textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = syne),
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
                // The "by …" line is left out completely when the expert name is blank, so the
                // name row is the only line.
                if (summary.expertName.isNotBlank()) Text("by ${summary.expertName}", style = TextStyle(color = textSub, fontSize = 12.sp, fontFamily = plusJakartaSans))
            }
            NavIconButton(Icons.Outlined.Refresh, "Refresh", onRefresh, loading = isLoading)
            NavIconButton(Icons.Outlined.Chat, "Desk chat", onNavigateChatFeed)
            // A desk admin gets the settings and admin icons and no follow button. Everyone else
            // gets only the follow button, and the test checks that a non-owner has no "Desk
            // settings" control.
            if (isDeskAdmin) {
                NavIconButton(Icons.Outlined.Settings, "Desk settings", onOpenFundSettings)
                NavIconButton(Icons.Outlined.AdminPanelSettings, "Admin controls", onShowAdminSheet)
            } else {
                // The button is disabled while a follow change is in flight, which blocks repeated
                // taps. It turns grey with "Following" once the summary says the user follows the
                // desk.
                Button(
                    onClick = onFollowClick,
                    enabled = !isTogglingFollow,
                    colors = ButtonDefaults.buttonColors(containerColor = if (summary.isFollowing) textSub else greenBull),
                ) { Text(if (summary.isFollowing) "Following" else "Follow") }
            }
        }
        // The clamp keeps the TabRow index in range. With 3 tabs, page 5 becomes 2. With no tabs,
        // the upper bound is coerced from -1 to 0, so coerceIn(0, 0) does not throw.
        TabRow(selectedTabIndex = currentPage.coerceIn(0, (tabs.size - 1).coerceAtLeast(0)), containerColor = bgSurface) {
            tabs.forEachIndexed { index, title ->
                Tab(selected = currentPage == index, onClick = { onTabChange(index) }, text = { Text(title) })
            }
        }
    }
}

/**
 * The owner's trade order: a direction, instrument, segment, entry, quantity, target and
 * stop-loss and a reason, published as a study of the desk through [FundInfoViewModel.placeTrade].
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
internal fun FundTradeOrderSheet(viewModel: FundInfoViewModel, isDispatching: Boolean, onDismiss: () -> Unit, symbolPick: String = "", directionPick: String = "BUY") {
    // These states are remembered without keys, so symbolPick and directionPick are read only when
    // the sheet is first composed. Quantity starts at "1", and the segment starts at EQUITY.
    val direction = remember { mutableStateOf(directionPick) }
    val segment = remember { mutableStateOf("EQUITY") }
    val symbol = remember { mutableStateOf(symbolPick) }
    val entry = remember { mutableStateOf("") }
    val qty = remember { mutableStateOf("1") }
    val target = remember { mutableStateOf("") }
    val sl = remember { mutableStateOf("") }
    // With no reason chip picked, the value stays null and is published as an empty thesis.
    val selectedReason = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val studyReasons = listOf("Breakout", "Trend continuation", "Reversal", "Earnings", "Support bounce")
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = bgSurface) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
            Text("New desk study", style = TextStyle(color = textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = syne))
            Spacer(Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // BUY and SELL are mutually exclusive chips, and so are EQUITY and OPTIONS. The
                // chosen direction also sets the publish button's colour.
                listOf("BUY", "SELL").forEach { d -> OrderChip(d, direction.value == d, if (d == "BUY") greenBull else redBear) { direction.value = d } }
                Spacer(Modifier.width(8.dp))
                listOf("EQUITY", "OPTIONS").forEach { s -> OrderChip(s, segment.value == s, bluePrimary) { segment.value = s } }
            }
            OrderField("Instrument", symbol, KeyboardType.Text)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Column(Modifier.weight(1f)) { OrderField("Entry", entry, KeyboardType.Decimal) }
                Column(Modifier.weight(1f)) { OrderField("Quantity", qty, KeyboardType.Number) }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Column(Modifier.weight(1f)) { OrderField("Target", target, KeyboardType.Decimal) }
                Column(Modifier.weight(1f)) { OrderField("Stop-loss", sl, KeyboardType.Decimal) }
            }
            Spacer(Modifier.height(8.dp))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                FundTradeOrderSheetReasonChips(studyReasons, Color(0xFF008765), textSub, Color(0xFF00B386), strokeSoft, selectedReason)
            }
            error.value?.let { Text(it, color = redBear, fontSize = 12.sp, modifier = Modifier.padding(top = 6.dp)) }
            Button(
                onClick = {
                    val e = entry.value.toDoubleOrNull()
                    val q = qty.value.toIntOrNull()
                    val t = target.value.toDoubleOrNull()
                    val s = sl.value.toDoubleOrNull()
                    if (symbol.value.isBlank() || e == null || q == null || q <= 0 || t == null || s == null) {
                        error.value = "Fill in the instrument, entry, quantity, target and stop-loss."
                    } else {
                        // The previous error is cleared before dispatch, so an old message does
                        // not stay next to a new result.
                        error.value = null
                        // The symbol is trimmed and uppercased, so " reliance " is sent as
                        // "RELIANCE". The callback closes the sheet on success and otherwise shows
                        // the returned message in place.
                        viewModel.placeTrade(
                            symbol = symbol.value.trim().uppercase(), direction = direction.value, segment = segment.value,
                            entry = e, qty = q, target = t, sl = s, thesis = selectedReason.value.orEmpty(),
                        ) { ok, msg -> if (ok) onDismiss() else error.value = msg }
                    }
                },
                enabled = !isDispatching,
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = if (direction.value == "BUY") greenBull else redBear),
            ) { FundTradeOrderSheetPublishLabel(isDispatching, direction) }
        }
    }
}

/**
 * The pill is clipped before its background, so the fill follows the rounded shape. Padding comes
 * last, so the whole pill, padding included, responds to clicks. A selected chip is filled with
 * its tint and uses white text.
 */
@Composable
private fun OrderChip(label: String, selected: Boolean, tint: Color, onClick: () -> Unit) {
    Text(
        label,
        modifier = Modifier.clip(RoundedCornerShape(50)).background(if (selected) tint else Color.Transparent)
            .border(1.dp, if (selected) tint else strokeSoft, RoundedCornerShape(50)).clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        style = TextStyle(color = if (selected) Color.White else textSub, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
    )
}

/**
 * Each keystroke is written into the caller's state as raw text. The keyboard type is only an
 * input hint, so any text can arrive, and parsing happens when the study is published.
 */
@Composable
private fun OrderField(label: String, value: MutableState<String>, keyboardType: KeyboardType) {
    OutlinedTextField(
        value = value.value,
        onValueChange = { value.value = it },
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
    )
}
