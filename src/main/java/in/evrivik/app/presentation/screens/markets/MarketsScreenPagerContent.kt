/*
 * Builds the scrollable content of one page in the markets pager. The page index picks a
 * MarketScreenTab from the supplied entries, and a when over that tab decides which cards go into
 * a single LazyColumn. A closed-market banner is placed first on every tab whenever the state says
 * the market is shut. Data comes from the MarketsUiState holder and the index, sector and
 * global-asset lists passed in, and taps are handed on through the two navigation callbacks rather
 * than handled here.
 */
package `in`.evrivik.app.presentation.screens.markets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import `in`.evrivik.app.data.models.IndexData
import `in`.evrivik.app.data.models.SectorData
import `in`.evrivik.app.presentation.screens.home.FiiDiiFlowHistoryCard
import `in`.evrivik.app.presentation.screens.home.GlobalMarketAsset
import `in`.evrivik.app.presentation.screens.home.GlobalMarketsCard
import `in`.evrivik.app.presentation.screens.home.MarketInstitutionalCard
import `in`.evrivik.app.presentation.screens.home.MarketVolatilityRegimeCard
import `in`.evrivik.app.presentation.theme.bgSurface

import kotlin.enums.EnumEntries

@Composable
fun PagerScope.MarketsScreenPagerContent(
    page: Int,
    marketTabs: EnumEntries<MarketScreenTab>,
    uiState: State<MarketsUiState>,
    allIndices: List<IndexData>,
    onNavigateStockDetail: (String) -> Unit,
    allSectors: List<SectorData>,
    onNavigateHeatmap: (String) -> Unit,
    globalAssets: List<GlobalMarketAsset>
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(bgSurface),
        contentPadding = PaddingValues(top = 10.dp, bottom = 96.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Notify if market is closed, but keep everything visible and viewable
        if (!uiState.value.isMarketOpen) {
            // The page number is part of this key, so each page's banner gets its own key, while
            // the other item keys are fixed strings that differ between tabs.
            item(key = "market_closed_banner_$page") { marketClosedBanner() }
        }

        // page must be a valid index into marketTabs or this lookup throws; the tab at position
        // page in the entry order decides which branch below runs.
        when (marketTabs[page]) {
            MarketScreenTab.PULSE -> {
                item(key = "pulse_indices_grid") { 
                    PulseIndicesGrid(allIndices, onNavigateStockDetail) 
                }
                item(key = "pulse_sectors_heatmap") { 
                    // Whatever makes the grid call this lambda, navigation always receives the
                    // fixed argument SECTORS.
                    SectorHeatmapGrid(allSectors, { onNavigateHeatmap("SECTORS") }) 
                }
                item(key = "pulse_movers") { 
                    // Each mover list is cut to its first five entries; a shorter list is passed
                    // whole, and an empty list stays empty.
                    MarketMoversTerminalCard(
                        uiState.value.gainers.take(5),
                        uiState.value.losers.take(5),
                        uiState.value.volumeLeaders.take(5),
                        { onNavigateStockDetail(it) }
                    ) 
                }
            }
            // DIRECTION and DERIVATIVES both show the same volatility regime card built from
            // marketStrip, under different keys.
            MarketScreenTab.DIRECTION -> { 
                item(key = "direction_volatility_regime") { 
                    MarketVolatilityRegimeCard(uiState.value.marketStrip) 
                } 
            }
            MarketScreenTab.DERIVATIVES -> { 
                item(key = "derivatives_volatility_regime") { 
                    MarketVolatilityRegimeCard(uiState.value.marketStrip) 
                } 
            }
            MarketScreenTab.MACRO_FII -> { 
                // The flow history card and the institutional card both read the same fiiDiiFlows
                // value from the state.
                item(key = "macro_fii_flow") { 
                    FiiDiiFlowHistoryCard(uiState.value.fiiDiiFlows) 
                }
                item(key = "macro_institutional") { 
                    MarketInstitutionalCard(uiState.value.fiiDiiFlows) 
                }
                item(key = "macro_global_cues") { 
                    GlobalMarketsCard(globalAssets) 
                } 
            }
        }
    }
}
