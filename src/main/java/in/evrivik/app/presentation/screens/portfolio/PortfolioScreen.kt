/*
 * Builds the Paper Desk screen: a title and tab row above a four-page pager, plus modal sheets for
 * adding margin, reducing capital and squaring off a position. Account data, live prices and
 * action errors arrive as flows from PortfolioViewModel. The screen replaces stored prices with
 * positive live ticks, turns desk wallets into card items with fundBook and sums the book values.
 * It then passes these, with the locally held sheet, segment and filter states, to
 * PortfolioScreenPagerContent. The cards below take their figures as parameters, except the
 * analytics cards, which read the account themselves through accountState. All money is printed by
 * inr, and P&L is coloured by pnlColor.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch

import `in`.evrivik.app.data.repository.OpenPositionItem
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.data.repository.WALLET_MAIN
import `in`.evrivik.app.data.repository.positionPnl
import `in`.evrivik.app.data.repository.positionPnlPct
import `in`.evrivik.app.presentation.components.charts.AreaLineChart
import `in`.evrivik.app.presentation.components.charts.DonutChart
import `in`.evrivik.app.presentation.navigation.Screen
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.greenDeep
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.purpleIntel
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/** Pager pages, in the order the shortcuts and the investments rows jump to. */
private val PAGES = listOf("Overview", "Desks", "Positions", "Analytics")

/** Slice colours of the donuts and split rows. */
private val SLICE_COLORS = listOf(bluePrimary, greenBull, purpleIntel, amberWarn, redBear, textMuted)

/**
 * The sign goes before the rupee symbol and the magnitude is grouped with no decimals: -1234.6
 * gives -₹1,235 and 0.0 gives ₹0. The format uses the device's default locale, so the grouping
 * character follows that locale.
 */
private fun inr(v: Double) = (if (v < 0) "-₹" else "₹") + "%,.0f".format(kotlin.math.abs(v))

/** Followed desks' sub-wallets as portfolio cards. */
private fun PortfolioAccountRepository.AccountState.fundBook() = PortfolioFundBook(
    followed = followedWallets.map {
        // A followed desk's current value is its free balance plus locked margin plus unrealised
        // P&L.
        val current = it.balance + it.lockedMargin + it.unrealizedPnl
        // The return is measured against confirmed capital: 10,000 confirmed and 11,500 current
        // gives 15.0. With zero or negative confirmed capital, the return is 0.0 instead of a
        // division.
        SubscribedFundItem(
            fundName = it.fundName, expertHandle = it.expertName, emoji = it.fundEmoji,
            allocatedCapital = it.confirmedCapital, currentVal = current,
            returnPct = if (it.confirmedCapital > 0) (current - it.confirmedCapital) / it.confirmedCapital * 100 else 0.0,
            openSignals = it.activeTrades,
        )
    },
    created = createdWallets.map {
        // A created desk's pool is its balance plus locked margin. Follower count, lifetime
        // return, win rate, ideas posted and subscriber P&L are always set to zero here.
        CreatedFundItem(
            fundId = it.fundId, fundName = it.fundName, emoji = it.fundEmoji, poolValue = it.balance + it.lockedMargin,
            followerCount = 0, lifetimeReturnPct = 0.0, winRate = 0.0, ideasPosted = 0, openIdeas = it.activeTrades, subscriberPnl = 0.0,
        )
    },
)

/**
 * Paper desk: the account's wealth, desks, positions (with live prices) and analytics on four
 * pages, with the add-margin, reduce-capital and square-off sheets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PortfolioScreen(
    onNavigateTo: (String) -> Unit,
    viewModel: PortfolioViewModel = hiltViewModel(),
) {
    // uiState is kept as a State and read through value; the other flows are read through
    // delegates.
    val uiState = viewModel.uiState.collectAsState()
    val account by viewModel.account.collectAsState()
    val ticks by viewModel.livePrices.collectAsState()
    val actionError by viewModel.actionError.collectAsState()
    val pagerState = rememberPagerState { PAGES.size }
    val scope = rememberCoroutineScope()
    // These flags are passed down as MutableState, so WealthCard and the pager pages write the
    // same values that decide, further below, which sheet is shown.
    val showNetWorth = remember { mutableStateOf(true) }
    val showAddMarginSheet = remember { mutableStateOf(false) }
    val showWithdrawSheet = remember { mutableStateOf(false) }
    // positionFilter holds an index into the six PositionsFilters labels; fundSegment is 0 for
    // Following and 1 for Created.
    val fundSegment = remember { mutableIntStateOf(0) }
    val positionFilter = remember { mutableStateOf(0) }
    // A non-null target opens the square-off sheet for that position, and every way out of the
    // sheet sets it back to null.
    val squareOffTarget = remember { mutableStateOf<OpenPositionItem?>(null) }
    val snackbarHostState = remember { SnackbarHostState() }

    // A live tick with a positive price replaces the stored LTP.
    val positions = account.positions.map { p ->
        ticks[p.symbol.uppercase()]?.ltp?.takeIf { it > 0 }?.let { p.copy(ltp = it) } ?: p
    }
    // book is rebuilt only when account changes. The positions above, by contrast, are remapped on
    // every composition, so new ticks appear without a new account.
    val book = remember(account) { account.fundBook() }
    val fundBookCurrent = book.followed.sumOf { it.currentVal }
    val fundBookAllocated = book.followed.sumOf { it.allocatedCapital }
    // Each active mirror counts its allocated virtual capital plus its mirror P&L: 5,000 allocated
    // with -300 P&L adds 4,700.
    val mirrorBookCurrent = uiState.value.activeMirrors.sumOf { it.virtualCapitalAllocated + it.mirrorPnl }

    // Each new error is shown once, and clearActionError runs after the snackbar ends.
    LaunchedEffect(actionError) {
        actionError?.let { snackbarHostState.showSnackbar(it); viewModel.clearActionError() }
    }

    // PortfolioScreenPagerContent returns a function of the Scaffold padding, which is invoked
    // inside the content slot. The fund-book return passed to it is (current - allocated) /
    // allocated × 100: 10,000 allocated now worth 10,800 gives 8.0, and nothing allocated gives
    // 0.0.
    Scaffold(
        topBar = {
            Column(Modifier.background(bgSurface).statusBarsPadding()) {
                Text(
                    "Paper Desk", Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp), color = textPrimary,
                    fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans,
                )
                // The selected tab follows pagerState.currentPage, so swiping moves the indicator,
                // and a tap animates the pager to that page in a coroutine.
                TabRow(selectedTabIndex = pagerState.currentPage, containerColor = bgSurface) {
                    PAGES.forEachIndexed { i, title ->
                        Tab(
                            selected = pagerState.currentPage == i,
                            onClick = { scope.launch { pagerState.animateScrollToPage(i) } },
                            text = { Text(title, fontSize = 12.sp) },
                        )
                    }
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = bgPage,
    ) { padding ->
        PortfolioScreenPagerContent(
            pagerState, book.followed, book.created, positions, account.netWorth, account.baseCapital,
            account.realizedPnl, account.cash, account.utilisedMargin, account.unrealizedPnl, onNavigateTo,
            showNetWorth, showAddMarginSheet, showWithdrawSheet, uiState, fundBookCurrent,
            if (fundBookAllocated > 0) (fundBookCurrent - fundBookAllocated) / fundBookAllocated * 100 else 0.0,
            mirrorBookCurrent, scope, fundSegment, positionFilter, squareOffTarget,
        )(padding)
    }

    // The submit callback always returns true, so this sheet closes after every submit and never
    // shows its refusal message.
    if (showAddMarginSheet.value) {
        AmountSheet("Add virtual margin", "Add margin", null, { showAddMarginSheet.value = false }) { amount ->
            viewModel.addMargin(amount)
            true
        }
    }
    // Here the sheet closes only when withdrawFunds returns true; otherwise it stays open with the
    // refusal text. The note shows the available cash at the time of composition.
    if (showWithdrawSheet.value) {
        AmountSheet("Reduce practice capital", "Reduce", "Available cash: ${inr(account.cash)}", { showWithdrawSheet.value = false }) { amount ->
            viewModel.withdrawFunds(amount)
        }
    }
    // The sheet shows the target's direction, quantity, average price, LTP and P&L. Dismissing it,
    // or pressing either button, clears the target.
    squareOffTarget.value?.let { pos ->
        ModalBottomSheet(onDismissRequest = { squareOffTarget.value = null }, containerColor = bgSurface) {
            Column(Modifier.padding(horizontal = 20.dp).padding(bottom = 28.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("Square off ${pos.symbol}?", color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
                Text(
                    "${pos.direction} ${pos.qty} @ ${"%.2f".format(pos.avgPrice)} · LTP ${"%.2f".format(pos.ltp)} · P&L ${inr(positionPnl(pos))}",
                    color = textSub, fontSize = 12.sp, fontFamily = plusJakartaSans,
                )
                // The square-off is requested by symbol alone.
                Button(
                    onClick = { viewModel.squareOff(pos.symbol); squareOffTarget.value = null },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = redBear),
                ) { Text("Square off") }
                // A position mirrored from a desk can instead stop following that trade.
                if (pos.walletType != WALLET_MAIN) {
                    // Stopping a mirror needs both the symbol and the position's ideaId.
                    OutlinedButton(
                        onClick = { viewModel.stopMirroring(pos.symbol, pos.ideaId); squareOffTarget.value = null },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text("Stop mirroring") }
                }
            }
        }
    }
}

/** Amount entry sheet; [onSubmit] returns false when the amount is refused. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AmountSheet(title: String, action: String, note: String?, onDismiss: () -> Unit, onSubmit: (Double) -> Boolean) {
    // Both values are remembered inside the sheet, so reopening it starts again with an empty
    // amount and no refusal shown.
    var amount by remember { mutableStateOf("") }
    var refused by remember { mutableStateOf(false) }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = bgSurface) {
        Column(Modifier.padding(horizontal = 20.dp).padding(bottom = 28.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(title, color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
            note?.let { Text(it, color = textMuted, fontSize = 12.sp, fontFamily = plusJakartaSans) }
            // Any edit clears the refusal message, so it only reflects the last submitted amount.
            OutlinedTextField(
                amount, { amount = it; refused = false }, Modifier.fillMaxWidth(), label = { Text("Amount (₹)") },
                singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            )
            if (refused) Text("Enter an amount above zero and within your available cash.", color = redBear, fontSize = 11.sp)
            Button(
                onClick = { if (onSubmit(amount.toDoubleOrNull() ?: 0.0)) onDismiss() else refused = true },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = bluePrimary),
            ) { Text(action) }
        }
    }
}

/**
 * The default modifier supplies the 16dp side padding. A caller that passes its own modifier
 * replaces it, so SubscribedFundCard with its default Modifier has no side padding.
 */
@Composable
private fun PortfolioCard(modifier: Modifier = Modifier.padding(horizontal = 16.dp), content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier.fillMaxWidth().background(bgSurface, RoundedCornerShape(12.dp)).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        content = content,
    )
}

/**
 * The label takes all free width, which pushes the value to the right edge.
 */
@Composable
private fun Figure(label: String, value: String, color: Color = textPrimary) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), color = textSub, fontSize = 12.sp, fontFamily = plusJakartaSans)
        Text(value, color = color, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
    }
}

/**
 * Zero counts as a gain and is coloured green.
 */
private fun pnlColor(v: Double) = if (v >= 0) greenDeep else redBear

/** Section title with an optional subtitle, badge and count. */
@Composable
internal fun PortfolioSectionHeader(
    title: String,
    subtitle: String? = null,
    color: Color = bluePrimary,
    badge: String? = null,
    badgeColor: Color = bluePrimary,
    sectionCount: String? = null,
    sectionCountColor: Color = textMuted,
) {
    // A 3dp by 16dp bar in the section colour marks the title. The badge and count appear only
    // when given, and sit at the right.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.width(3.dp).height(16.dp).background(color, RoundedCornerShape(2.dp)))
        Column(Modifier.weight(1f).padding(start = 8.dp)) {
            Text(title, color = textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
            subtitle?.let { Text(it, color = textMuted, fontSize = 10.5.sp, fontFamily = plusJakartaSans) }
        }
        badge?.let {
            Text(it, Modifier.background(badgeColor.copy(alpha = 0.12f), RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp), color = badgeColor, fontSize = 10.sp)
        }
        sectionCount?.let { Text(it, color = sectionCountColor, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans) }
    }
}

/** Net worth (hideable) with its parts, and the margin and wallet actions. */
@Composable
internal fun WealthCard(
    netWorth: Double,
    baseCapital: Double,
    realizedPnl: Double,
    cash: Double,
    utilisedMargin: Double,
    unrealizedPnl: Double,
    onNavigate: (String) -> Unit,
    showNetWorth: MutableState<Boolean>,
    showAddMarginSheet: MutableState<Boolean>,
    showWithdrawSheet: MutableState<Boolean>,
) {
    PortfolioCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("NET WORTH", Modifier.weight(1f), color = textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
            // Toggling changes only the hoisted showNetWorth flag; the figures below stay visible
            // either way.
            Text(
                if (showNetWorth.value) "Hide" else "Show", Modifier.clickable { showNetWorth.value = !showNetWorth.value },
                color = bluePrimary, fontSize = 11.sp, fontFamily = plusJakartaSans,
            )
        }
        // When hidden, the total is replaced by a fixed mask, whatever the amount.
        Text(if (showNetWorth.value) inr(netWorth) else "₹ ••••••", color = textPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
        Figure("Base capital", inr(baseCapital))
        Figure("Realised P&L", inr(realizedPnl), pnlColor(realizedPnl))
        Figure("Unrealised P&L", inr(unrealizedPnl), pnlColor(unrealizedPnl))
        Figure("Available cash", inr(cash))
        Figure("Utilised margin", inr(utilisedMargin))
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The two sheet buttons only raise flags owned by PortfolioScreen, which then shows
            // the sheets. Wallet navigates to Screen.Wallet.route.
            Button({ showAddMarginSheet.value = true }, Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = bluePrimary)) { Text("Add margin", fontSize = 12.sp) }
            OutlinedButton({ showWithdrawSheet.value = true }, Modifier.weight(1f)) { Text("Reduce", fontSize = 12.sp) }
            OutlinedButton({ onNavigate(Screen.Wallet.route) }, Modifier.weight(1f)) { Text("Wallet", fontSize = 12.sp) }
        }
    }
}

/**
 * Missing ratios show a dash; others are shown with two decimals in the default locale.
 */
private fun ratio(v: Double?) = v?.let { "%.2f".format(it) } ?: "—"

/** Current value, the 3M equity curve and the risk ratios. */
@Composable
internal fun PerformanceSnapshotCard(
    currentValue: Double,
    winRate: Double,
    totalTrades: Int,
    maxDrawdown: Double?,
    sharpe: Double?,
    sortino: Double?,
    equityCurve: List<Double>,
) {
    PortfolioCard {
        Text(inr(currentValue), color = textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
        // A curve needs at least two points to draw. It is green when the last value is not below
        // the first: [100, 90, 105] is green, and [100, 120, 95] is red.
        if (equityCurve.size >= 2) {
            AreaLineChart(equityCurve, Modifier.fillMaxWidth().height(56.dp), if (equityCurve.last() >= equityCurve.first()) greenBull else redBear)
        }
        // winRate is already a percentage: 62.5 with 40 trades prints "62.5% of 40 trades".
        Figure("Win rate", "%.1f%% of $totalTrades trades".format(winRate))
        Figure("Max drawdown", maxDrawdown?.let { "%.2f%%".format(it) } ?: "—")
        Figure("Sharpe · Sortino", "${ratio(sharpe)} · ${ratio(sortino)}")
    }
}

/** Win rate, trades, realised P&L and profit factor. */
@Composable
internal fun TradingStatisticsCard(winRate: Double, totalTrades: Int, totalPnl: Double, profitFactor: Double?) {
    PortfolioCard {
        // The same percentage rule applies as in the snapshot card; profit factor uses ratio, so a
        // null shows a dash.
        Figure("Win rate", "%.1f%%".format(winRate))
        Figure("Trades", "$totalTrades")
        Figure("Realised P&L", inr(totalPnl), pnlColor(totalPnl))
        Figure("Profit factor", ratio(profitFactor))
    }
}

/** The fund, mirror and paper books, each opening its page. */
@Composable
internal fun InvestmentsOnEvriVikSection(
    fundBookCurrent: Double,
    fundBookReturnPct: Double,
    mirrorBookCurrent: Double,
    paperBookReturnPct: Double,
    onNavigateFundBook: () -> Unit,
    onNavigateMirrorBook: () -> Unit,
    onNavigatePaperBook: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        PortfolioSectionHeader("Investments on EvriVik")
        PortfolioCard {
            // The rupee text from inr becomes part of the format pattern, and the return is
            // printed with a sign: 8.04 gives "(+8.0%)".
            Box(Modifier.clickable(onClick = onNavigateFundBook)) { Figure("Fund book", "${inr(fundBookCurrent)} (%+.1f%%)".format(fundBookReturnPct)) }
            Box(Modifier.clickable(onClick = onNavigateMirrorBook)) { Figure("Mirror book", inr(mirrorBookCurrent)) }
            // Only the paper-book return is coloured, green at zero or above.
            Box(Modifier.clickable(onClick = onNavigatePaperBook)) { Figure("Paper book return", "%+.1f%%".format(paperBookReturnPct), pnlColor(paperBookReturnPct)) }
        }
    }
}

@Composable
private fun Tile(modifier: Modifier, title: String, value: String, onClick: () -> Unit) {
    // clickable sits after the background and before the padding, so the whole rounded tile
    // responds to taps.
    Column(modifier.background(bgSurface, RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(14.dp)) {
        Text(title, color = textMuted, fontSize = 10.5.sp, fontFamily = plusJakartaSans)
        Text(value, color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
    }
}

/** Risk (open positions) and diagnostics (cash) shortcuts. */
@Composable
internal fun QuickActionTwoRow(totalPositions: Int, totalCash: Double, onRisk: () -> Unit, onDiagnostics: () -> Unit) {
    Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The two tiles share the row width equally through weight(1f).
        Tile(Modifier.weight(1f), "Risk · open positions", "$totalPositions", onRisk)
        Tile(Modifier.weight(1f), "Diagnostics · cash", inr(totalCash), onDiagnostics)
    }
}

/** Discover, console and view-all links of the followed desks. */
@Composable
internal fun FollowedFundsSummaryCard(onOpenDiscover: () -> Unit, onOpenConsole: () -> Unit, onViewAll: () -> Unit) {
    // Each button takes a third of the row, and the caller decides where each one leads.
    Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        OutlinedButton(onOpenDiscover, Modifier.weight(1f)) { Text("Discover", fontSize = 11.sp) }
        OutlinedButton(onOpenConsole, Modifier.weight(1f)) { Text("Console", fontSize = 11.sp) }
        OutlinedButton(onViewAll, Modifier.weight(1f)) { Text("View all", fontSize = 11.sp) }
    }
}

/** Following / Created switch of the desks page. */
@Composable
internal fun FundListSegmentControl(selectedSegment: Int, onSegmentSelected: (Int) -> Unit) {
    // The chip index is reported as given: 0 for Following, 1 for Created.
    Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        listOf("Following", "Created").forEachIndexed { i, label ->
            FilterChip(selected = selectedSegment == i, onClick = { onSegmentSelected(i) }, label = { Text(label) })
        }
    }
}

@Composable
private fun Donut(slices: List<Double>) {
    // Slices are turned into fractions of their sum. A zero or negative total draws nothing.
    // Colours repeat after six, so a seventh slice is blue again.
    val total = slices.sum()
    if (total > 0) DonutChart(slices.map { it / total }, slices.indices.map { SLICE_COLORS[it % SLICE_COLORS.size] }, Modifier.size(120.dp))
}

@Composable
private fun QuadRows(quads: List<Quad>) {
    // Each row shows a colour square, then the name, amount and whole-number percentage.
    quads.forEach { q ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(8.dp).background(q.color, RoundedCornerShape(2.dp)))
            Box(Modifier.weight(1f).padding(start = 6.dp)) { Figure(q.name, "${inr(q.amount)} · %.0f%%".format(q.pct)) }
        }
    }
}

/** Amounts as shares of their sum, coloured in order. */
private fun quads(parts: List<Pair<String, Double>>): List<Quad> {
    // A total of zero or less becomes 1.0, which avoids dividing by zero. Cash 600 and margin 400
    // give 60 and 40 percent, coloured blue and green.
    val total = parts.sumOf { it.second }.takeIf { it > 0 } ?: 1.0
    return parts.mapIndexed { i, (name, amount) -> Quad(name, amount, amount / total * 100, SLICE_COLORS[i % SLICE_COLORS.size]) }
}

/**
 * hiltViewModel resolves PortfolioViewModel from the nearest ViewModelStoreOwner, so under the
 * same owner this is the instance the screen uses, and its account flow is collected here.
 */
@Composable
private fun accountState(): PortfolioAccountRepository.AccountState {
    val account by hiltViewModel<PortfolioViewModel>().account.collectAsState()
    return account
}

/** Capital split across the followed and the created desks. */
@Composable
internal fun FundsAllocationDonut() {
    val account = accountState()
    // Followed and created desks are listed together, each valued at balance plus locked margin,
    // in that order, which also fixes their colours.
    val parts = account.followedWallets.map { it.fundName to it.balance + it.lockedMargin } +
        account.createdWallets.map { it.fundName to it.balance + it.lockedMargin }
    PortfolioCard {
        Text("DESK ALLOCATION", color = textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        // With no desks, the message replaces the donut, since Donut draws nothing for an empty
        // list.
        if (parts.isEmpty()) Text("You don't follow or run a desk yet.", color = textMuted, fontSize = 11.sp)
        Donut(parts.map { it.second })
        QuadRows(quads(parts))
    }
}

/** Header of the created desks with their count. */
@Composable
internal fun CreatedFundsHeader(createdFundItems: List<CreatedFundItem>) {
    // The badge counts the created desks in the list passed in.
    PortfolioSectionHeader(title = "Desks You Run", badge = "${createdFundItems.size} Desks", badgeColor = purpleIntel)
}

/** A followed desk: allocation, current value and return. */
@Composable
internal fun SubscribedFundCard(entry: SubscribedFundItem, modifier: Modifier = Modifier) {
    // A followed desk card is not clickable; its return colour follows the sign of returnPct.
    PortfolioCard(modifier) {
        Text("${entry.emoji} ${entry.fundName}", color = textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        // The expert line is left out when the handle is blank.
        if (entry.expertHandle.isNotBlank()) Text("by ${entry.expertHandle}", color = textMuted, fontSize = 11.sp, fontFamily = plusJakartaSans)
        Figure("Allocated", inr(entry.allocatedCapital))
        Figure("Current", "${inr(entry.currentVal)} (%+.1f%%)".format(entry.returnPct), pnlColor(entry.returnPct))
        Figure("Open signals", "${entry.openSignals}")
    }
}

/** A desk the user runs: pool, open ideas and status; tapping opens it. */
@Composable
internal fun CreatedFundCard(entry: CreatedFundItem, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The clickable is applied before PortfolioCard adds its background and padding, so the whole
    // card takes the tap.
    PortfolioCard(modifier.clickable(onClick = onClick)) {
        Text("${entry.emoji} ${entry.fundName} · ${entry.status}", color = textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        Figure("Pool value", inr(entry.poolValue))
        Figure("Open ideas", "${entry.openIdeas}")
        Figure("Followers", "${entry.followerCount}")
    }
}

/** Count, long/short split and total P&L of the open positions. */
@Composable
internal fun PositionsSummary(positions: List<OpenPositionItem>) {
    // The total is the sum of positionPnl over the positions passed in, which in PortfolioScreen
    // already carry live prices.
    val pnl = positions.sumOf { positionPnl(it) }
    PortfolioCard {
        // The directions are compared as the exact strings LONG and SHORT; a position with any
        // other value counts only toward the total.
        Figure("Open positions", "${positions.size} (${positions.count { it.direction == "LONG" }} long · ${positions.count { it.direction == "SHORT" }} short)")
        Figure("Live P&L", inr(pnl), pnlColor(pnl))
    }
}

/** Filter chips of the positions page; indices match the page's filters. */
@Composable
internal fun PositionsFilters(filtered: List<OpenPositionItem>, positionFilter: MutableState<Int>) {
    Column(Modifier.padding(horizontal = 16.dp)) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The six labels are fixed, and the chosen index is stored in positionFilter. The list
            // passed in as filtered is only counted here.
            items(6) { i ->
                val label = listOf("All", "Desk", "Self", "Long", "Short", "Near SL")[i]
                FilterChip(selected = positionFilter.value == i, onClick = { positionFilter.value = i }, label = { Text(label) })
            }
        }
        Text("${filtered.size} shown", color = textMuted, fontSize = 10.5.sp, fontFamily = plusJakartaSans)
    }
}

/** Shown when no position matches the filter. */
@Composable
internal fun EmptyState() {
    // The text is fixed and does not name the active filter.
    Text(
        "No open positions here. Trades you place or mirror appear on this page.",
        Modifier.fillMaxWidth().padding(24.dp), color = textMuted, fontSize = 12.sp, fontFamily = plusJakartaSans,
    )
}

/** One open position with its live P&L and a square-off button. */
@Composable
internal fun P9BPositionRow(position: OpenPositionItem, isClosing: Boolean, onSquareOff: () -> Unit, modifier: Modifier = Modifier) {
    // P&L and its percentage come from positionPnl and positionPnlPct, using whatever LTP the
    // position carries.
    val pnl = positionPnl(position)
    PortfolioCard(modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("${position.symbol} · ${position.direction}", color = textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
                Text(
                    "${position.qty} @ %.2f · LTP %.2f".format(position.avgPrice, position.ltp) +
                        (if (position.expertDesk.isNotBlank()) " · ${position.expertDesk}" else ""),
                    color = textMuted, fontSize = 11.sp, fontFamily = plusJakartaSans,
                )
            }
            Text("${inr(pnl)} (%+.1f%%)".format(positionPnlPct(position)), color = pnlColor(pnl), fontSize = 12.sp, fontFamily = plusJakartaSans)
        }
        // While isClosing is true, the button is disabled and reads Closing…, so a second
        // square-off cannot be started from this row.
        OutlinedButton(onSquareOff, enabled = !isClosing) { Text(if (isClosing) "Closing…" else "Square off", fontSize = 12.sp) }
    }
}

/** Net worth split into cash, margin in use and live P&L. */
@Composable
internal fun AllocationDonut(netWorth: Double) {
    // Live P&L is floored at zero so a loss never becomes a negative slice. The title shows the
    // netWorth passed in, while the slices come from the account read here.
    val account = accountState()
    val parts = listOf("Cash" to account.cash, "Margin in use" to account.utilisedMargin, "Live P&L" to account.unrealizedPnl.coerceAtLeast(0.0))
    PortfolioCard {
        Text("ALLOCATION OF ${inr(netWorth)}", color = textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        Donut(parts.map { it.second })
        QuadRows(quads(parts))
    }
}

/** How evenly the open capital spreads over the wallets, with each wallet's P&L. */
@Composable
internal fun DiversificationScore() {
    val positions = accountState().positions
    // The total falls back to 1.0 when no capital is open, which keeps the shares finite.
    val total = positions.sumOf { it.capital }.takeIf { it > 0 } ?: 1.0
    // Capital is grouped by walletType into percentage weights. Two wallets holding 6,000 and
    // 4,000 get 60 and 40, so the score below is 40.
    val slices = positions.groupBy { it.walletType }.entries.mapIndexed { i, (wallet, group) ->
        SectorSlice(wallet, group.sumOf { it.capital } / total * 100, SLICE_COLORS[i % SLICE_COLORS.size], group.sumOf { positionPnl(it) })
    }
    // 100 minus the largest share: one wallet holding everything scores 0.
    val score = if (slices.isEmpty()) 0 else (100 - slices.maxOf { it.weight }).toInt()
    PortfolioCard {
        Figure("Diversification score", "$score / 100")
        // Each wallet's line shows its share and the summed P&L of its positions.
        slices.forEach { Figure(it.name, "%.0f%% · ${inr(it.sectorPnl)}".format(it.weight), pnlColor(it.sectorPnl)) }
    }
}

/** The fund book against the mirror book. */
@Composable
internal fun AssetClassSplit(fundBookCurrent: Double, mirrorBookCurrent: Double) {
    PortfolioCard {
        Text("ASSET CLASS SPLIT", color = textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        // Only these two books are compared; paper positions are not part of the split.
        QuadRows(quads(listOf("Fund book" to fundBookCurrent, "Mirror book" to mirrorBookCurrent)))
    }
}

/** Open capital per desk ("Self" for your own trades). */
@Composable
internal fun CapitalByDesk() {
    // Positions with a blank expertDesk are grouped as Self, and each group's capital is summed.
    val parts = accountState().positions.groupBy { it.expertDesk.ifBlank { "Self" } }.map { (desk, group) -> desk to group.sumOf { it.capital } }
    PortfolioCard {
        Text("CAPITAL BY DESK", color = textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        QuadRows(quads(parts))
    }
}

/** The five largest open positions by capital. */
@Composable
internal fun TopHoldings() {
    val positions = accountState().positions
    // Shares are taken of all open capital, not just the five shown, so they can add up to less
    // than 100.
    val total = positions.sumOf { it.capital }.takeIf { it > 0 } ?: 1.0
    // expertName falls back to expertDesk when it is null.
    val top = positions.sortedByDescending { it.capital }.take(5)
        .map { Quint(it.symbol, it.expertName ?: it.expertDesk, it.capital, it.capital / total * 100) }
    PortfolioCard {
        Text("TOP HOLDINGS", color = textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        if (top.isEmpty()) Text("No open holdings.", color = textMuted, fontSize = 11.sp)
        // The expert suffix is added only when the resolved name is not blank.
        top.forEach { Figure(it.symbol + (if (it.expert.isNotBlank()) " · ${it.expert}" else ""), "${inr(it.amount)} · %.0f%%".format(it.weight)) }
    }
}
