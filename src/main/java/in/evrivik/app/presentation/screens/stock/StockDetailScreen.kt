package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.BgPage
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub
import java.util.Locale

/**
 * Stock detail of the route's symbol: the live price, watchlist, alert and option-chain actions,
 * and the six tabs. No paper BUY / SELL bar: `placePaperOrder` has no server endpoint to reach.
 */
@Composable
fun StockDetailScreen(
    onBack: () -> Unit,
    onSetAlert: () -> Unit,
    onOpenOptions: (String) -> Unit,
    viewModel: StockDetailViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    val live = viewModel.livePrice.collectAsState()
    val state = uiState.value
    // The live tick wins over the quote once one has arrived.
    val ltp: Double? = live.value?.ltp ?: state.quote?.price
    val change: Double? = live.value?.change ?: state.quote?.change
    val changePct = live.value?.changePct ?: state.quote?.changePercent ?: 0.0
    val quantity = remember { mutableStateOf(1) }
    val isDelivery = remember { mutableStateOf(false) }
    val draft = remember { mutableStateOf("") }

    Column(Modifier.fillMaxSize().background(BgPage)) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("Back") }
            Column(Modifier.weight(1f)) {
                Text(viewModel.symbol, color = TextPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                state.quote?.name?.let { Text(it, color = TextMuted, style = MaterialTheme.typography.labelSmall, maxLines = 1) }
            }
            TextButton(onClick = viewModel::toggleWatchlist) { Text(if (state.isWatchlisted) "★ Watching" else "☆ Watch") }
            TextButton(onClick = { viewModel.setAlert(onSetAlert) }) { Text("Alert") }
            TextButton(onClick = { onOpenOptions(viewModel.symbol) }) { Text("Options") }
        }
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.Bottom) {
            Text(fmtPrice(ltp), color = TextPrimary, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Spacer(Modifier.padding(4.dp))
            Text("${change?.let { "%+.2f".format(Locale.US, it) } ?: ""} (${signedPct(changePct)})", color = moveColor(changePct), style = MaterialTheme.typography.bodyMedium)
        }
        state.errorMessage?.let { msg ->
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(msg, color = AmberWarn, style = MaterialTheme.typography.labelMedium, modifier = Modifier.weight(1f))
                TextButton(onClick = viewModel::dismissError) { Text("Dismiss") }
            }
        }
        ScrollableTabRow(selectedTabIndex = state.selectedTab.ordinal, edgePadding = 8.dp) {
            StockTab.entries.forEach { tab ->
                Tab(selected = tab == state.selectedTab, onClick = { viewModel.selectTab(tab) }, text = { Text(tab.label) })
            }
        }
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            when (state.statusOf(state.selectedTab)) {
                TabStatus.LOADING -> item { TabLoading() }
                TabStatus.FAILED, TabStatus.EMPTY -> item {
                    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
                        Text("Nothing to show for ${state.selectedTab.label} yet.", color = TextSub)
                        TextButton(onClick = { viewModel.retryTab() }) { Text("Retry") }
                    }
                }
                TabStatus.READY -> Unit
            }
            // Tabs with partial data still show what came back; the news tab always offers the
            // discussion box.
            if (state.statusOf(state.selectedTab) != TabStatus.LOADING) {
                stockTabContent(state, ltp, change, viewModel, quantity, isDelivery, draft, onOpenOptions)
            }
        }
    }
}

/** The selected tab's items. */
private fun LazyListScope.stockTabContent(
    state: StockDetailUiState,
    ltp: Double?,
    change: Double?,
    viewModel: StockDetailViewModel,
    quantity: androidx.compose.runtime.MutableState<Int>,
    isDelivery: androidx.compose.runtime.MutableState<Boolean>,
    draft: androidx.compose.runtime.MutableState<String>,
    onOpenOptions: (String) -> Unit,
) {
    when (state.selectedTab) {
        StockTab.MARKET -> {
            item { MarketTabChartItem(state, ltp, viewModel::selectRange, change)(this) }
            item { MarketTabMarketStatsItem(state, ltp)(this) }
            item { MarketTabHistoricalPerfItem(state, ltp)(this) }
            item { MarketTabPivotsItem(state)(this) }
            state.aiAnalysis?.let { analysis -> item { MarketTabAiInsightItem(analysis)(this) } }
        }
        StockTab.ANALYSIS -> {
            item { SubTabStrip(AnalysisSubTab.entries.map { it.label }, state.analysisSub.ordinal) { viewModel.selectAnalysisSub(AnalysisSubTab.entries[it]) } }
            when (state.analysisSub) {
                AnalysisSubTab.RATING -> item { AnalysisPeersItem(state)(this) }
                AnalysisSubTab.TECHNICALS -> item { AnalysisTechnicalsPanelItem(state, ltp)(this) }
                AnalysisSubTab.REAL_TIME -> item { AnalysisRealTimePanelItem(state, ltp)(this) }
                AnalysisSubTab.LADDER -> {
                    val chain = state.optionChain
                    if (chain != null) item { AnalysisOptionChainItem(chain, ltp)(this) }
                    else item { UnavailableRow("The option chain is not available") }
                }
                AnalysisSubTab.VWAP -> item { AnalysisVwapPanelItem(state, ltp)(this) }
                AnalysisSubTab.DELIVERIES -> item { UnavailableRow("Delivery figures are not available") }
            }
        }
        StockTab.NEWS -> {
            item { NewsTabPostItem(state.isPostingMessage, viewModel::postMessage, draft)(this) }
            val messages = state.messages
            items(messages.size, contentType = NewsTabMessageContentType(NewsTabMessageNoContentType, messages)) { NewsTabMessageItem(messages)(this, it) }
            val ideas = state.ideas
            items(ideas.size, contentType = NewsTabContentTypeLookup(NewsTabNullKey.INSTANCE, ideas)) { NewsTabItemContent(ideas)(this, it) }
            val news = state.news
            items(news.size, contentType = NewsTabNewsContentType(NewsTabNewsNoContentType, news)) { NewsTabNewsItem(news)(this, it) }
            val announcements = state.announcements
            items(announcements.size, contentType = NewsTabAnnouncementRowContentType(NewsTabAnnouncementRowNoContentType, announcements)) { NewsTabAnnouncementRowItem(announcements)(this, it) }
        }
        StockTab.FNO -> {
            item { FnoFuturesSnapshotItem(state)(this) }
            item { FnoOptionsSnapshotItem(state)(this) }
            item { FnoTop5TradedItem(state, { onOpenOptions(viewModel.symbol) }, { _, _ -> onOpenOptions(viewModel.symbol) })(this) }
        }
        StockTab.FUNDAMENTALS -> {
            state.fundamentals?.let { f -> item { FundamentalsValuationItem(f)(this) } }
            item { FundamentalsQuarterlyItem(state)(this) }
            state.shareholding?.let { s -> item { FundamentalsShareholdingItem(s)(this) } }
            item { FundamentalsPeersItem(state)(this) }
        }
        StockTab.MARGINS -> {
            item { MarginsTabSelector(state, viewModel::selectMarginsSub)(this) }
            item { with(MarginsTabOrderType(isDelivery)) { Content() } }
            item { with(MarginsTabQuantity(quantity)) { Content() } }
            item { MarginsTabItem(state, ltp, ltp?.let { it * quantity.value }, quantity)(this) }
        }
    }
}
