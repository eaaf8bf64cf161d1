package `in`.evrivik.app.presentation.screens.markets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.MarketService
import `in`.evrivik.app.data.models.StockResult
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import `in`.evrivik.app.data.models.MoverRow

/** Maps mover fields to [StockResult], deriving the absolute change from the change percentage. */
private fun MoverRow.toStockResult(): StockResult {
    // At -100% or below the divisor would be zero or negative, so change becomes 0. For example,
    // ltp 110 at +10% gives change 10.
    val prevApprox = if (changePct > -100.0) ltp / (1.0 + changePct / 100.0) else ltp
    return StockResult(
        symbol = symbol,
        name = name,
        price = ltp,
        change = ltp - prevApprox,
        changePercent = changePct,
        sector = sector,
        volume = volume
    )
}

@HiltViewModel
class MarketsViewModel @Inject constructor(
    private val marketService: MarketService,
) : ViewModel() {

  private val _uiState = MutableStateFlow(MarketsUiState())
  val uiState: StateFlow<MarketsUiState> = _uiState.asStateFlow()

  init {
    loadMarketsData()
  }    fun loadMarketsData() {
    viewModelScope.launch {
      _uiState.value = _uiState.value.copy(isLoading = true)

      // Fetch each section in turn — each uses runCatching so a single API failure
      // does not abort the whole load and leave data empty.
      val indicesResp   = runCatching { marketService.getIndices() }.getOrNull()
      val sectorsResp   = runCatching { marketService.getSectorPerformance() }.getOrNull()
      val gainersResp   = runCatching { marketService.getMovers("gainers", 10) }.getOrNull()
      val losersResp    = runCatching { marketService.getMovers("losers", 10) }.getOrNull()
      val activeResp    = runCatching { marketService.getMovers("active", 10) }.getOrNull()
      val fiiDiiResp    = runCatching { marketService.getFiiDiiFlows(limit = 60) }.getOrNull()
      val stripResp     = runCatching { marketService.getMarketStrip() }.getOrNull()
      val globalResp    = runCatching { marketService.getGlobalIndices() }.getOrNull()

      val indices = if (indicesResp?.isSuccessful == true) {
        // The indices field wins, and data is used only when indices is null.
        indicesResp.body()?.let { it.indices ?: it.data } ?: emptyList()
      } else emptyList()
      val sectors = if (sectorsResp?.isSuccessful == true) sectorsResp.body()?.data ?: emptyList() else emptyList()
      val gainers = (if (gainersResp?.isSuccessful == true) gainersResp.body()?.data ?: emptyList() else emptyList())
          .map { it.toStockResult() }
      val losers  = (if (losersResp?.isSuccessful  == true) losersResp.body()?.data  ?: emptyList() else emptyList())
          .map { it.toStockResult() }
      val active  = (if (activeResp?.isSuccessful  == true) activeResp.body()?.data  ?: emptyList() else emptyList())
          .map { it.toStockResult() }
      // A failed or unsuccessful FII/DII response is treated as an empty list, not an error
      val fiiDii  = if (fiiDiiResp?.isSuccessful == true) fiiDiiResp.body()?.data ?: emptyList() else emptyList()
      val strip   = if (stripResp?.isSuccessful  == true) stripResp.body()?.strip  ?: emptyList() else emptyList()
      // Filter out entries with blank symbols
      val globalIdx = if (globalResp?.isSuccessful == true) ((globalResp.body() ?: emptyList()).filter { it.sym.isNotBlank() }) else emptyList()

      // Runs before distinctBy and takes the first name containing "NIFTY 50" in any case, so a
      // name such as "NIFTY 500" also decides isMarketOpen, from its isLive flag.
      val nifty50 = indices.find { it.name.contains("NIFTY 50", ignoreCase = true) }
      // When names repeat, the first occurrence is kept and later ones are dropped.
      val filteredIndices = indices.distinctBy { it.name }

      // Re-reading the current state at the end keeps tab and search changes made during the load.
      // loaded becomes true even when every call failed.
      _uiState.value = _uiState.value.copy(
          isLoading      = false,
          indices        = filteredIndices,
          sectors        = sectors,
          gainers        = gainers,
          losers         = losers,
          volumeLeaders  = active,
          fiiDiiFlows    = fiiDii,
          marketStrip    = strip,
          globalMarkets  = globalIdx,
          loaded         = true,
        isMarketOpen   = nifty50?.isLive == true
      )
    }
  }    fun setSelectedScreenTab(tab: MarketScreenTab) {
    _uiState.value = _uiState.value.copy(selectedScreenTab = tab)
  }

  fun setSelectedTab(tab: Int) {
    _uiState.value = _uiState.value.copy(selectedTab = tab)
  }

  fun setSelectedStockSubTab(subTab: Int) {
    _uiState.value = _uiState.value.copy(selectedStockSubTab = subTab)
  }

  fun setSearchQuery(query: String) {
    _uiState.value = _uiState.value.copy(searchQuery = query)
  }

  // Filtered + sorted stocks derived from search query and sub-tab
  fun getFilteredStocks(): List<StockResult> {
    // A blank or whitespace-only query returns every stock.
    val query = _uiState.value.searchQuery.trim().lowercase()
    val stocks = if (query.isEmpty()) {
      _uiState.value.allStocks
    } else {
      _uiState.value.allStocks.filter {
        it.symbol.lowercase().contains(query) || it.name.lowercase().contains(query)
      }
    }
    // 0 sorts by biggest change first, 1 by biggest fall first, 2 by volume descending. Any other
    // value keeps the filtered order.
    return when (_uiState.value.selectedStockSubTab) {
      0    -> stocks.sortedByDescending { it.changePercent }
      1    -> stocks.sortedBy { it.changePercent }
      2    -> stocks.sortedByDescending { it.volume }
      else -> stocks
    }
  }
}
