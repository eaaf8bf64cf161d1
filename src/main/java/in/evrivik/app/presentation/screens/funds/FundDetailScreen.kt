/*
 * Renders a desk page from FundDetailViewModel's uiState and keeps some screen-local state, which
 * it hands to FundDetailBottomDockContent and FundDetailContent. That state covers a follow flag
 * mirrored from the fund, the unfollow dialog flag, the chart timeframe, the tab index and a
 * three-page pager. A result flag in the navigation entry's savedStateHandle, keyed by fundId,
 * triggers a reload when the user returns from the follow warning. Errors from the state surface
 * once per new message through a snackbar. The remaining composables draw the page's pieces: hero,
 * NAV chart with press-to-scrub, stats row, tabs, idea cards, closed-trade rows and the about
 * block.
 */
package `in`.evrivik.app.presentation.screens.funds

import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.TradeIdea
import `in`.evrivik.app.presentation.components.EducationalBanner
import `in`.evrivik.app.presentation.components.EmptyState
import `in`.evrivik.app.presentation.navigation.currentEntry
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textOnBlue
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * The property below gives this a LazyItemScope receiver, but the function ignores it and only
 * draws the educational banner with 16 dp side padding.
 */
@Composable
internal fun `FundDetailScreenLambda-1`(): Unit {
    EducationalBanner(Modifier.padding(horizontal = 16.dp))
}
/**
 * Each read returns a new LazyItemScope lambda that calls the function above.
 */
internal val `FundDetailScreenLambda-1`: @Composable LazyItemScope.() -> Unit
    get() = { `FundDetailScreenLambda-1`() }

/**
 * Shows an empty-state message for a desk with no open simulated positions.
 */
@Composable
internal fun `FundDetailScreenLambda-2`() {
    EmptyState("No active paper studies", "This desk has no open simulated positions right now.")
}
internal val `FundDetailScreenLambda-2`: @Composable LazyItemScope.() -> Unit
    get() = { `FundDetailScreenLambda-2`() }

/**
 * Shows an empty-state message for a desk with no closed simulated positions.
 */
@Composable
internal fun `FundDetailScreenLambda-3`() {
    EmptyState("No completed paper studies yet", "Closed simulated positions appear here once they settle.")
}
internal val `FundDetailScreenLambda-3`: @Composable LazyItemScope.() -> Unit
    get() = { `FundDetailScreenLambda-3`() }

/**
 * Supplied as the back IconButton's content in the top bar.
 */
@Composable
internal fun `FundDetailScreenLambda-4`() {
    Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back", tint = textPrimary)
}
internal val `FundDetailScreenLambda-4`: @Composable () -> Unit
    get() = { `FundDetailScreenLambda-4`() }

/**
 * Supplied as the share IconButton's content in the top bar.
 */
@Composable
internal fun `FundDetailScreenLambda-5`() {
    Icon(Icons.Outlined.Share, "Share", tint = textPrimary)
}
internal val `FundDetailScreenLambda-5`: @Composable () -> Unit
    get() = { `FundDetailScreenLambda-5`() }

/**
 * Label for the dock's outlined chat button.
 */
@Composable
internal fun RowScope.`FundDetailScreenLambda-6`() {
    Text("\uD83D\uDCAC Desk Chat", style = evriVikTypography.titleMedium, color = bluePrimary)
}
internal val `FundDetailScreenLambda-6`: @Composable RowScope.() -> Unit
    get() = { `FundDetailScreenLambda-6`() }

/**
 * Label for the dock's share-study button, which is only composed when canPostIdea is true.
 */
@Composable
internal fun RowScope.`FundDetailScreenLambda-7`() {
    Text("\uD83C\uDFAF Share Study", style = evriVikTypography.titleMedium, color = textOnBlue)
}
internal val `FundDetailScreenLambda-7`: @Composable RowScope.() -> Unit
    get() = { `FundDetailScreenLambda-7`() }

/**
 * Label for the dock's follow button while the viewer is not following.
 */
@Composable
internal fun RowScope.`FundDetailScreenLambda-8`() {
    Text("\u26A1 Paper Replicate", style = evriVikTypography.titleMedium, color = textOnBlue)
}
internal val `FundDetailScreenLambda-8`: @Composable RowScope.() -> Unit
    get() = { `FundDetailScreenLambda-8`() }

/**
 * A desk's public page: hero, NAV chart, stats and the Active / Closed / About pager, with the
 * chat, post-study and follow dock below.
 */
@Composable
fun FundDetailScreen(
    onBack: () -> Unit,
    onNavigateFollowWarning: (String, String, String) -> Unit,
    onNavigateIdeaDetail: (String) -> Unit,
    onNavigateToChatFeed: (String) -> Unit,
    onNavigateToPostIdea: (String) -> Unit,
    viewModel: FundDetailViewModel = hiltViewModel(),
) {
    // uiState is kept as a State object instead of a delegated value because FundDetailContent
    // receives the State itself.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val fund = uiState.value.fund
    // A local copy lets the UI flip the follow label independently of the loaded fund. The effect
    // below resets it whenever the fund's isFollowing changes, and a null fund resolves to false.
    val isFollowing = remember { mutableStateOf(false) }
    LaunchedEffect(fund?.isFollowing) { isFollowing.value = fund?.isFollowing == true }
    // The flag is handed to the dock content. Once set, the AlertDialog at the end of this
    // function shows until a button or dismissal clears it.
    val showMirrorDialog = remember { mutableStateOf(false) }
    val selectedTimeframe = remember { mutableStateOf("ALL") }
    val selectedTabIndex = remember { mutableIntStateOf(0) }
    // The pager always has 3 pages, one per title in FundContentTabs.
    val pagerState = rememberPagerState { 3 }
    val coroutineScope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    val context = LocalContext.current
    // The follow warning follows the desk itself and reports back here; reload to show it.
    val handle = currentEntry.savedStateHandle
    // The effect runs once when the screen enters composition. remove both reads the flag and
    // clears it, so a returning follow warning triggers exactly one reload. A missing key gives
    // null and no reload.
    LaunchedEffect(Unit) {
        if (handle.remove<Boolean>("follow_warning_accepted_${viewModel.fundId}") == true) viewModel.loadFundDetail()
    }
    // The effect is keyed on the message, so each new non-null message starts showSnackbar and
    // cancels any snackbar still waiting from the previous key. The same message repeated does not
    // re-run the effect.
    LaunchedEffect(uiState.value.errorMessage) { uiState.value.errorMessage?.let { snackbar.showSnackbar(it) } }

    // The content lambda calls FundDetailContent with the collected state and callbacks. That call
    // returns a function, which is then applied to the Scaffold's padding.
    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth().background(bgSurface).statusBarsPadding().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack, content = `FundDetailScreenLambda-4`)
                // The title falls back to "Strategy Desk" until a fund is loaded.
                Text(fund?.let { "${it.emoji} ${it.name}" } ?: "Strategy Desk", style = evriVikTypography.titleMedium, color = textPrimary, modifier = Modifier.weight(1f))
                // With no fund loaded, tapping share does nothing; otherwise a plain-text
                // ACTION_SEND intent opens through the system chooser.
                IconButton(onClick = {
                    fund?.let {
                        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "${it.emoji} ${it.name} — paper strategy desk")
                        context.startActivity(Intent.createChooser(send, "Share desk"))
                    }
                }, content = `FundDetailScreenLambda-5`)
            }
        },
        bottomBar = {
            FundDetailBottomDockContent(fund, isFollowing, showMirrorDialog, onNavigateFollowWarning, onNavigateToChatFeed, onNavigateToPostIdea, viewModel)
        },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = bgPage,
    ) { padding ->
        FundDetailContent(
            fund, pagerState, uiState, viewModel, isFollowing, onNavigateFollowWarning, fund?.returnCurve.orEmpty(),
            selectedTimeframe, coroutineScope, selectedTabIndex, onNavigateIdeaDetail,
        )(padding)
    }

    // Confirming closes the dialog before calling followUnfollowFund. Dismissing or tapping "Keep
    // following" only closes it.
    if (showMirrorDialog.value) {
        AlertDialog(
            onDismissRequest = { showMirrorDialog.value = false },
            title = { Text("Stop following ${fund?.name ?: "this desk"}?") },
            text = { Text("Your paper mirror of this desk stops; its open studies are no longer copied.") },
            confirmButton = {
                TextButton(onClick = { showMirrorDialog.value = false; viewModel.followUnfollowFund() }) { Text("Unfollow", color = redBear) }
            },
            dismissButton = { TextButton(onClick = { showMirrorDialog.value = false }) { Text("Keep following") } },
        )
    }
}

/**
 * Chat, share-a-study and follow actions under the desk page; sharing a study is the owner's, and
 * the follow toggle shows while the viewer may follow or unfollow (FundDetailContract).
 */
@Composable
internal fun FundDetailBottomDock(
    isFollowing: Boolean,
    onChatNavigation: () -> Unit,
    onPostIdeaNavigation: () -> Unit,
    onFollowToggle: () -> Unit,
    canPostIdea: Boolean,
    canFollowOrUnfollow: Boolean,
) {
    // Visible buttons share the row equally through weight(1f). For example, with posting off and
    // follow shown, chat and follow each take half.
    Row(Modifier.fillMaxWidth().background(bgSurface).padding(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = onChatNavigation, modifier = Modifier.weight(1f), content = `FundDetailScreenLambda-6`)
        if (canPostIdea) Button(onClick = onPostIdeaNavigation, modifier = Modifier.weight(1f), content = `FundDetailScreenLambda-7`)
        // When isFollowing is true the label reads "✓ Following"; otherwise it reuses the "Paper
        // Replicate" label.
        if (canFollowOrUnfollow) Button(onClick = onFollowToggle, modifier = Modifier.weight(1f)) {
            if (isFollowing) Text("\u2713 Following", style = evriVikTypography.titleMedium, color = textOnBlue) else `FundDetailScreenLambda-8`()
        }
    }
}

/**
 * Title block with category, status and expert name, an optional description, and a follow button
 * for anyone but the owner.
 */
@Composable
internal fun FundHeroSection(fund: StrategyFund, isFollowing: Boolean, onFollowToggle: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("${fund.emoji} ${fund.name}", style = evriVikTypography.titleLarge, color = textPrimary)
        // A null expert shows an em dash instead of a name.
        Text("${fund.category} · ${fund.status} · by ${fund.expert?.name ?: "—"}", style = evriVikTypography.labelSmall, color = textSub)
        fund.description?.let { Text(it, color = textSub) }
        // The owner gets no follow control.
        if (!fund.isOwner) {
            // The button only calls onFollowToggle; its label reads from the isFollowing passed
            // in.
            Button(onClick = onFollowToggle) { Text(if (isFollowing) "Following" else "Follow desk") }
        }
    }
}

/**
 * Draws a return headline and a line chart of NAV points with press-to-scrub, followed by a
 * horizontal row of timeframe chips.
 */
@Composable
internal fun FundNavChartCard(
    availableTimeframes: List<String>,
    selectedTimeframe: String,
    navHistoryPoints: List<Double>,
    totalReturnPct: Double,
    onTimeframeChange: (String) -> Unit,
) {
    // Null means no press is in progress, so the headline shows totalReturnPct.
    var scrubbed by remember { mutableStateOf<Double?>(null) }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).background(bgSurface, RoundedCornerShape(12.dp)).padding(12.dp)) {
        val shown = scrubbed ?: totalReturnPct
        // For example, 3.456 shows as "Return +3.46%" and -1.2 as "Return -1.20%". Zero counts as
        // green. String.format uses the default locale for the decimal separator.
        Text("Return ${"%+.2f".format(shown)}%", style = evriVikTypography.titleMedium, color = if (shown >= 0) greenBull else redBear)
        // At least two points are needed, because step below divides by size - 1.
        if (navHistoryPoints.size >= 2) {
            // A flat series would give a span of 0, so 1.0 is used instead. For [100, 100], every
            // point maps to the bottom edge.
            val lo = navHistoryPoints.min(); val span = (navHistoryPoints.max() - lo).takeIf { it > 0 } ?: 1.0
            Canvas(
                Modifier.fillMaxWidth().height(140.dp).padding(vertical = 8.dp).pointerInput(navHistoryPoints) {
                    // The pointer scope is captured and passed to interactiveScrubPress, along
                    // with callbacks that set scrubbed to the reported value or clear it to null.
                    val scope = this
                    detectTapGestures(onPress = { interactiveScrubPress(scope, navHistoryPoints, { v, _ -> scrubbed = v }, { scrubbed = null }, it) })
                },
            ) {
                // For example, with a width of 300 px and 4 points, the step is 100 px and points
                // sit at x = 0, 100, 200 and 300.
                val step = size.width / (navHistoryPoints.size - 1)
                // Each segment joins consecutive points. The normalised value is subtracted from 1
                // because canvas y grows downward, so the maximum lands at the top and the minimum
                // at the bottom.
                navHistoryPoints.zipWithNext().forEachIndexed { i, (a, b) ->
                    drawLine(bluePrimary, Offset(i * step, size.height * (1 - ((a - lo) / span).toFloat())),
                        Offset((i + 1) * step, size.height * (1 - ((b - lo) / span).toFloat())), strokeWidth = 3f)
                }
            }
        } else {
            Text("No NAV history yet.", color = textSub, modifier = Modifier.padding(vertical = 8.dp))
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // TimeframeItem returns a function that is invoked with the item scope and index for
            // each chip.
            items(availableTimeframes.size) { TimeframeItem(availableTimeframes, selectedTimeframe, onTimeframeChange)(this, it) }
        }
    }
}

/**
 * Four equal-width stat columns; return uses one decimal, e.g. 12.34 shows as "+12.3%".
 */
@Composable
internal fun FundStatsGridCard(returnPct: Double, followers: Int, activeIdeas: Int, capital: String) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp).background(bgSurface, RoundedCornerShape(12.dp)).padding(12.dp)) {
        FundStat("Return", "${"%+.1f".format(returnPct)}%")
        FundStat("Followers", "$followers")
        FundStat("Active", "$activeIdeas")
        FundStat("Capital", capital)
    }
}

/**
 * Being a RowScope extension lets each stat take weight(1f), giving every stat a quarter of the
 * row.
 */
@Composable
private fun RowScope.FundStat(label: String, value: String) {
    Column(Modifier.weight(1f)) {
        Text(label.uppercase(), style = evriVikTypography.labelSmall, color = textSub)
        Text(value, style = evriVikTypography.titleSmall, color = textPrimary)
    }
}

@Composable
internal fun FundContentTabs(selectedTabIndex: Int, openIdeasCount: Int, closedTradesCount: Int, onTabSelected: (Int) -> Unit) {
    TabRow(selectedTabIndex = selectedTabIndex, containerColor = bgSurface) {
        // The titles are built in the same order as the pager pages; the tapped index is passed to
        // onTabSelected.
        listOf("Active ($openIdeasCount)", "Closed ($closedTradesCount)", "About").forEachIndexed { i, title ->
            Tab(selected = i == selectedTabIndex, onClick = { onTabSelected(i) }, text = { Text(title) })
        }
    }
}

/**
 * The whole card is clickable and shows direction, instrument, live P&L and the entry, target,
 * stop and status line.
 */
@Composable
internal fun FundActiveIdeaCard(idea: TradeIdea, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).background(bgSurface, RoundedCornerShape(10.dp)).clickable(onClick = onClick).padding(12.dp)) {
        Row {
            Text("${idea.direction} ${idea.instrumentName}", style = evriVikTypography.titleSmall, color = textPrimary, modifier = Modifier.weight(1f))
            val pnl = idea.livePnl
            // A null livePnl shows "—" but is coloured green, because null is treated as 0 for the
            // colour check. For example, 1234.6 shows as "+1235".
            Text(pnl?.let { "%+.0f".format(it) } ?: "—", color = if ((pnl ?: 0.0) >= 0) greenBull else redBear)
        }
        Text("Entry ${idea.entryPrice} · Target ${idea.targetPrice} · SL ${idea.slPrice} · ${idea.status}", style = evriVikTypography.labelSmall, color = textSub)
    }
}

/** Flattens a settled study for the Closed tab. */
internal fun TradeIdea.toClosedTradeItem() = ClosedTradeItem(
    symbol = instrumentName,
    direction = direction,
    entryPrice = entryPrice,
    exitPrice = currentPrice ?: entryPrice,
    finalPnl = finalPnl ?: livePnl ?: 0.0,
    finalPnlPct = livePnlPct ?: 0.0,
    outcome = status,
)

/**
 * One settled trade: symbol and price path on the left, final P&L and percentage on the right.
 */
@Composable
internal fun ClosedTradeRow(trade: ClosedTradeItem) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp).background(bgSurface, RoundedCornerShape(10.dp)).padding(12.dp)) {
        Column(Modifier.weight(1f)) {
            Text("${trade.direction} ${trade.symbol}", style = evriVikTypography.titleSmall, color = textPrimary)
            Text("${trade.entryPrice} → ${trade.exitPrice} · ${trade.outcome}", style = evriVikTypography.labelSmall, color = textSub)
        }
        // The colour follows finalPnl alone. For example, 1250.6 and 4.04 show as "+1251 (+4.0%)"
        // in green.
        Text("${"%+.0f".format(trade.finalPnl)} (${"%+.1f".format(trade.finalPnlPct)}%)", color = if (trade.finalPnl >= 0) greenBull else redBear)
    }
}

/**
 * Shows the description, or "No description." when it is null, followed by the desk's trading
 * rules and optional insights text.
 */
@Composable
internal fun FundAboutContent(fund: StrategyFund, aiInsights: String?) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("About", style = evriVikTypography.titleMedium, color = textPrimary)
        Text(fund.description ?: "No description.", color = textSub)
        Text(
            "Min R:R ${fund.minRrRatio} · Max ${fund.maxPctPerTrade}% per trade · ${fund.maxOpenTrades} open trades · " +
                "${fund.dailyIdeasLimit} studies a day · SL ${fund.slPolicy} · min follower capital ₹${fund.minFollowerCapital.toInt()}",
            color = textSub,
        )
        // The insights line is only composed when aiInsights is non-null.
        aiInsights?.let { Text(it, color = textPrimary) }
    }
}
