/*
 * Renders the markets tab. When the search field has text, everything below it is replaced with a
 * sorted stock list; otherwise a tab row drives a horizontal pager of market sections. The view
 * model's state flow is collected once and read throughout. The pager's current page is the source
 * of truth for the selected section and is echoed back into the view model on every change.
 * Internal building blocks sit alongside: a market-closed banner, index and sector grids, and a
 * movers card, the last three built on HomeCard with an EmptyNote for empty lists.
 */
package `in`.evrivik.app.presentation.screens.markets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import `in`.evrivik.app.data.models.IndexData
import `in`.evrivik.app.data.models.SectorData
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.presentation.components.StockRow
import `in`.evrivik.app.presentation.screens.home.EmptyNote
import `in`.evrivik.app.presentation.screens.home.HomeCard
import `in`.evrivik.app.presentation.screens.home.MoverLine
import `in`.evrivik.app.presentation.screens.stock.moveColor
import `in`.evrivik.app.presentation.screens.stock.price
import `in`.evrivik.app.presentation.screens.stock.signedPct
import `in`.evrivik.app.presentation.screens.home.toGlobalMarketAsset
import `in`.evrivik.app.presentation.theme.AmberSurface
import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.BgPage
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub
import kotlinx.coroutines.launch

/** Stock sub-tab labels, in the order [MarketsViewModel.getFilteredStocks] sorts by. */
private val STOCK_SUB_TABS = listOf("Top gainers", "Top losers", "Most active")

/**
 * Markets overview: a stock search with its sort sub-tabs, else the four market tabs. A stock opens
 * through [onStockClick]; the heatmap through [onHeatmapClick] with its view.
 */
@Composable
fun MarketsScreen(
    onStockClick: (String) -> Unit,
    onWatchlistClick: () -> Unit,
    onHeatmapClick: (String) -> Unit,
    viewModel: MarketsViewModel = hiltViewModel(),
) {
    // Kept as a State rather than delegated, so the whole holder can be handed to the pager
    // content below; reads go through .value.
    val uiState = viewModel.uiState.collectAsState()
    val marketTabs = MarketScreenTab.entries
    // The pager opens on whichever section the view model last held rather than always the first;
    // the page count is the number of MarketScreenTab entries.
    val pagerState = rememberPagerState(initialPage = uiState.value.selectedScreenTab.ordinal) { marketTabs.size }
    val scope = rememberCoroutineScope()
    // Runs on every page change, from swipes and tab taps alike, and pushes both the index and the
    // matching enum to the view model. The page maps to its tab by position in entries.
    LaunchedEffect(pagerState.currentPage) {
        viewModel.setSelectedTab(pagerState.currentPage)
        viewModel.setSelectedScreenTab(marketTabs[pagerState.currentPage])
    }

    Column(Modifier.fillMaxSize().background(BgPage)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Markets", color = TextPrimary, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Spacer(Modifier.weight(1f))
            TextButton(onClick = onWatchlistClick) { Text("Watchlist") }
            // The heatmap button always opens the SECTORS view.
            TextButton(onClick = { onHeatmapClick("SECTORS") }) { Text("Heatmap") }
        }
        OutlinedTextField(
            value = uiState.value.searchQuery,
            onValueChange = viewModel::setSearchQuery,
            placeholder = { Text("Search stocks") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        )
        // The progress bar shows above either mode while loading; the content below still renders
        // from the current state.
        if (uiState.value.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth().padding(top = 4.dp))
        // A non-blank query switches modes and takes the pager and its tabs out of composition.
        // The pager state is remembered above this branch, so the page survives the round trip.
        if (uiState.value.searchQuery.isNotBlank()) {
            ScrollableTabRow(selectedTabIndex = uiState.value.selectedStockSubTab, edgePadding = 8.dp) {
                STOCK_SUB_TABS.forEachIndexed { i, label ->
                    Tab(selected = i == uiState.value.selectedStockSubTab, onClick = { viewModel.setSelectedStockSubTab(i) }, text = { Text(label) })
                }
            }
            // Called on every recomposition of this branch rather than held in state.
            val stocks = viewModel.getFilteredStocks()
            LazyColumn(Modifier.fillMaxSize()) {
                // An empty result shows a note quoting the query. Items are keyed by symbol, so
                // each symbol must appear only once in the list.
                if (stocks.isEmpty()) item { Box(Modifier.padding(16.dp)) { EmptyNote("No stock matches \"${uiState.value.searchQuery}\".") } }
                items(stocks, key = { it.symbol }) { s ->
                    StockRow(s.symbol, s.name, s.price, s.change, s.changePercent, onClick = { onStockClick(s.symbol) })
                }
            }
        } else {
            ScrollableTabRow(selectedTabIndex = pagerState.currentPage, edgePadding = 8.dp) {
                // Tab taps only animate the pager; the selection then reaches the view model
                // through the page-change effect above. A tab with a badge is labelled like "Title
                // · badge".
                marketTabs.forEach { tab ->
                    Tab(
                        selected = pagerState.currentPage == tab.ordinal,
                        onClick = { scope.launch { pagerState.animateScrollToPage(tab.ordinal) } },
                        text = { Text(tab.badge?.let { "${tab.title} · $it" } ?: tab.title) },
                    )
                }
            }
            // Every page gets the full state and the same lists, so the page number is the only
            // argument that differs between pages. Global markets are mapped to display assets
            // each time a page is composed.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                MarketsScreenPagerContent(
                    page = page,
                    marketTabs = marketTabs,
                    uiState = uiState,
                    allIndices = uiState.value.indices,
                    onNavigateStockDetail = onStockClick,
                    allSectors = uiState.value.sectors,
                    onNavigateHeatmap = onHeatmapClick,
                    globalAssets = uiState.value.globalMarkets.map { it.toGlobalMarketAsset() },
                )
            }
        }
    }
}

/** Notice that the session is closed; the figures below are the last session's. */
@Composable
internal fun marketClosedBanner() {
    // Padding comes before the clip and the fill, so the outer 16dp stays transparent as a margin
    // and the inner 10dp sits inside the amber box.
    Text(
        "Market closed: figures are from the last session.",
        color = AmberWarn,
        style = MaterialTheme.typography.labelMedium,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).clip(RoundedCornerShape(8.dp)).background(AmberSurface).padding(10.dp),
    )
}

/** Two-column grid of index tiles; a tap opens the index by its symbol, else its name. */
@Composable
internal fun PulseIndicesGrid(indices: List<IndexData>, onNavigateStockDetail: (String) -> Unit) {
    HomeCard("Indices") {
        // With an empty list only the note shows, since chunked yields no rows.
        if (indices.isEmpty()) EmptyNote("Index levels are not available right now.")
        // Pairs indices into rows; five indices give rows of 2, 2 and 1.
        indices.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A tile with no symbol navigates by its display name.
                row.forEach { idx ->
                    Column(
                        Modifier.weight(1f).clip(RoundedCornerShape(8.dp)).background(BgSubtle)
                            .clickable { onNavigateStockDetail(idx.symbol ?: idx.name) }.padding(10.dp),
                    ) {
                        Text(idx.name, color = TextSub, style = MaterialTheme.typography.labelMedium, maxLines = 1)
                        Text(price(idx.value), color = TextPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                        Text(signedPct(idx.changePercent), color = moveColor(idx.changePercent), style = MaterialTheme.typography.labelMedium)
                    }
                }
                // A lone last tile gets an equal-weight spacer beside it, so it keeps half the
                // width instead of stretching across the row.
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/** Three-column grid of sector tiles tinted by their move; any tap opens the heatmap. */
@Composable
internal fun SectorHeatmapGrid(sectors: List<SectorData>, onOpenHeatmap: () -> Unit) {
    HomeCard("Sector Heatmap", onAction = onOpenHeatmap) {
        if (sectors.isEmpty()) EmptyNote("Sector performance is not available right now.")
        // Rows of three; seven sectors give rows of 3, 3 and 1.
        sectors.chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The tile fill is the move colour at 15% alpha, with the figure drawn in the full
                // colour. Every tile opens the same heatmap, not one for its own sector.
                row.forEach { s ->
                    Column(
                        Modifier.weight(1f).clip(RoundedCornerShape(6.dp))
                            .background(moveColor(s.changePct).copy(alpha = 0.15f))
                            .clickable(onClick = onOpenHeatmap).padding(8.dp),
                    ) {
                        Text(s.sector, color = TextPrimary, style = MaterialTheme.typography.labelSmall, maxLines = 1)
                        Text(signedPct(s.changePct), color = moveColor(s.changePct), style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold)
                    }
                }
                // Pads a short last row with 3 minus its size spacers (two for a single tile), so
                // tile widths match those in full rows.
                repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** Gainers, losers and volume leaders, five each; a tap opens the stock. */
@Composable
internal fun MarketMoversTerminalCard(
    gainers: List<StockResult>,
    losers: List<StockResult>,
    volumeLeaders: List<StockResult>,
    onStockClick: (String) -> Unit,
) {
    HomeCard("Movers") {
        // Three sections in a fixed order, each a label followed by its rows exactly as passed in.
        // An empty list gets its own note while the other sections still render.
        listOf("Top gainers" to gainers, "Top losers" to losers, "Volume leaders" to volumeLeaders).forEach { (title, rows) ->
            Text(title, color = TextSub, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold)
            if (rows.isEmpty()) EmptyNote("Not available right now.")
            rows.forEach { MoverLine(it, onStockClick) }
        }
    }
}
