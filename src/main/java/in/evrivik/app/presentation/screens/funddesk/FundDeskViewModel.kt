package `in`.evrivik.app.presentation.screens.funddesk

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.api.IdeaService
import `in`.evrivik.app.data.api.StockService
import `in`.evrivik.app.data.api.WatchlistService
import `in`.evrivik.app.data.models.FundPerformancePointDto
import `in`.evrivik.app.data.models.FundPerformanceResponse
import `in`.evrivik.app.domain.auth.AuthManager
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FundDeskViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val fundService: FundService,
    private val ideaService: IdeaService,
    private val watchlistService: WatchlistService,
    private val stockService: StockService,
    private val authManager: AuthManager,
) : ViewModel() {

    /**
     * Blank when the argument is absent; every loader checks for that and returns early.
     */
    val fundId: String = savedStateHandle.get<String>("fundId") ?: ""

    private val _uiState = MutableStateFlow(FundDeskUiState())
    val uiState: StateFlow<FundDeskUiState> = _uiState.asStateFlow()

    private val _quotes = MutableStateFlow<Map<String, DeskQuote>>(emptyMap())
    val quotes: StateFlow<Map<String, DeskQuote>> = _quotes.asStateFlow()

    private var watchlistPoll: Job? = null

    init {
        load()
    }

    /**
     * Load desk + studies. A failed fund fetch marks the screen as errored;
     * a failed studies fetch just leaves the study list empty.
     */
    fun load(isRefresh: Boolean = false) {
        // A missing or blank id fails right away, without a network call.
        if (fundId.isBlank()) {
            _uiState.update { it.copy(isLoading = false, loadFailed = true) }
            return
        }
        viewModelScope.launch {
            // On refresh, `isLoading` stays false so the current content remains on screen.
            _uiState.update { it.copy(isLoading = !isRefresh, isRefreshing = isRefresh, loadFailed = false) }
            // A thrown call and a null body are both treated as a failed fund fetch.
            val fund = runCatching { fundService.getFundById(fundId).body() }.getOrNull()
            if (fund == null) {
                _uiState.update { it.copy(isLoading = false, isRefreshing = false, loadFailed = true, fund = null) }
                return@launch
            }
            // A signed-out user is never the owner.
            val currentUserId = authManager.currentUser.value?.id
            val ideasRes = runCatching { fundService.getFundIdeas(fundId).body() }.getOrNull()
            val studies = (ideasRes?.items ?: emptyList()).map { it.toDeskStudy() }
            _uiState.update {
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    fund = fund,
                    isOwner = currentUserId != null && currentUserId == fund.expertId,
                    activeStudies = studies.filter { s -> s.isOpen },
                    // Whether the server reported the ideas list as truncated.
                    activeTruncated = ideasRes?.isTruncated() == true,
                )
            }
        }
    }

    /** Lazy-load the fund's study history the first time it's opened. */
    fun loadHistory() {
        if (fundId.isBlank() || _uiState.value.historyLoaded) return
        viewModelScope.launch {
            // No optimistic flag: `historyLoaded` is flipped only after a
            // confirmed load, so a failed fetch tries again on next open.
            val res = runCatching { fundService.getFundIdeas(fundId).body() }.getOrNull()
                ?: run {
                    // A failed fetch leaves any earlier `allStudies` in place.
                    _uiState.update { it.copy(historyLoaded = false, historyTruncated = false) }
                    return@launch
                }
            _uiState.update {
                it.copy(
                    allStudies = res.items.map { item -> item.toDeskStudy() },
                    historyLoaded = true,
                    historyTruncated = res.isTruncated(),
                )
            }
        }
    }

    /** Lazy-load the fund's stats; a missing or failed response sets `statsFailed`. */
    fun loadStats() {
        if (fundId.isBlank()) return
        viewModelScope.launch {
            // A non-2xx response is treated the same as a thrown call.
            val res = runCatching { fundService.getFundStats(fundId) }.getOrNull()
                ?.takeIf { it.isSuccessful }
            val dto = res?.body()
            _uiState.update {
                it.copy(
                    stats = dto,
                    statsFailed = dto == null,
                )
            }
        }
    }

    /**
     * Performance points are read by hand from the raw body; rows with
     * neither a date nor a return are dropped, and a failed call leaves the
     * panel empty.
     */
    fun loadPerformance() {
        if (fundId.isBlank()) return
        viewModelScope.launch {
            // A body that is not a map reads as null and leaves the panel empty.
            val raw = runCatching {
                fundService.getFundPerformance(fundId).body()
            }.getOrNull()
            @Suppress("UNCHECKED_CAST")
            val perf = raw?.let { body ->
                val data = (body["data"] as? List<Map<String, Any?>>)
                    .orEmpty()
                    .mapNotNull { m ->
                        val date = m["date"] as? String
                        // JSON numbers may arrive as any `Number` subtype; an integer 12 becomes
                        // 12.0.
                        val pct = (m["returnPct"] as? Number)?.toDouble()
                        // A row with only a date or only a return is kept, with the other field
                        // null.
                        if (date == null && pct == null) null
                        else FundPerformancePointDto(date = date, returnPct = pct)
                    }
                FundPerformanceResponse(data = data)
            }
            _uiState.update { it.copy(performance = perf?.data ?: emptyList()) }
        }
    }

    /**
     * Load the desk's symbol watchlist from the shared watchlist-service
     * (entity FUND). The first FUND list is the desk's. Then prices the symbols.
     */
    fun loadWatchlist() {
        if (fundId.isBlank()) return
        viewModelScope.launch {
            // A non-2xx response, a thrown call and an empty `watchlists` list all count as a
            // watchlist error.
            val list = runCatching { watchlistService.getWatchlists("FUND", fundId) }.getOrNull()
                ?.takeIf { it.isSuccessful }
                ?.body()
                ?.watchlists
                ?.firstOrNull()
            if (list == null) {
                _uiState.update { it.copy(watchlistFailed = true) }
                return@launch
            }
            // Blank symbols are dropped because symbols are the keys for quote lookups.
            val items = list.items
                .filter { it.symbol.isNotBlank() }
                .map { DeskWatchRow(it.id, it.symbol, it.exchange) }
            // State must hold the new rows before `refreshQuotes`, which reads its symbols from
            // `_uiState`.
            _uiState.update { it.copy(watchlistId = list.id, watchlist = items, watchlistFailed = false) }
            refreshQuotes()
        }
    }

    /** Add a symbol to the desk watchlist. No-ops on a blank symbol. */
    fun addWatchlistSymbol(symbol: String) {
        val listId = _uiState.value.watchlistId
        // " infy " becomes "INFY"; the blank check runs after trimming.
        val sym = symbol.trim().uppercase()
        if (sym.isBlank()) return
        if (listId == null) {
            // No list loaded yet; say so instead of ignoring the tap.
            _uiState.update { it.copy(toast = "Watchlist is still loading") }
            return
        }
        viewModelScope.launch {
            val res = runCatching {
                // Every symbol added here is sent with exchange NSE.
                watchlistService.addItem(listId, mapOf("symbol" to sym, "exchange" to "NSE"))
            }.getOrNull()
            when {
                res == null -> _uiState.update {
                    it.copy(toast = "Could not add $sym")
                }
                res.isSuccessful -> {
                    _uiState.update { it.copy(toast = "$sym added") }
                    // Reloads instead of appending, so the new row gets the server's item id,
                    // which `removeWatchlistItem` needs.
                    loadWatchlist()
                }
                else -> _uiState.update {
                    it.copy(toast = serverError(res) ?: "Could not add $sym")
                }
            }
        }
    }

    fun removeWatchlistItem(itemId: String) {
        // Does nothing until a watchlist has been loaded.
        val listId = _uiState.value.watchlistId ?: return
        viewModelScope.launch {
            val res = runCatching { watchlistService.deleteItem(listId, itemId) }.getOrNull()
            if (res?.isSuccessful == true) {
                _uiState.update { it.copy(watchlist = it.watchlist.filterNot { r -> r.itemId == itemId }) }
            } else {
                // Surface the failure as a toast.
                _uiState.update { it.copy(toast = res?.let(::serverError) ?: "Could not remove that instrument") }
            }
        }
    }

    /** Followers tab — who's mirroring this desk. */
    fun loadFollowers() {
        if (fundId.isBlank()) return
        viewModelScope.launch {
            val res = runCatching { fundService.getFundFollowers(fundId) }.getOrNull()
                ?.takeIf { it.isSuccessful }
                ?.body()
            if (res == null) {
                _uiState.update { it.copy(followersFailed = true) }
                return@launch
            }
            _uiState.update {
                it.copy(
                    followersTotal = res.total ?: res.data.size,
                    followers = res.data.map { f -> f.toDeskFollower() },
                    followersFailed = false,
                )
            }
        }
    }

    /** Insights tab — the fund's AI insights, kept as the raw response map. */
    fun loadInsights() {
        if (fundId.isBlank()) return
        viewModelScope.launch {
            val raw = runCatching {
                fundService.getFundAiInsights(fundId).body()
            }.getOrNull()
            _uiState.update { it.copy(insights = raw, insightsFailed = raw == null) }
        }
    }

    /** The caller's own funds, loaded once. */
    fun loadOwnedDesks() {
        // An empty result is not cached, so a later call fetches again.
        if (_uiState.value.ownedDesks.isNotEmpty()) return
        viewModelScope.launch {
            val items = runCatching { fundService.getMyFunds(limit = 50).body()?.items }.getOrNull()
            // Soft failure: leaves the list empty.
            _uiState.update { it.copy(ownedDesks = items.orEmpty()) }
        }
    }

    /**
     * Close the given ideas one by one. Partial failure is possible and is
     * reported via `closeError` and the toast.
     */
    fun closeStudies(ids: List<String>) {
        // The `closing` flag blocks a second batch while one is running.
        if (ids.isEmpty() || _uiState.value.closing) return
        viewModelScope.launch {
            _uiState.update { it.copy(closing = true, closeProgress = 0, closeError = null) }
            val errors = mutableListOf<String>()
            // Studies close one at a time; `closeProgress` counts attempts, not successes, so with 5
            // ids and 2 failures it still ends at 5.
            for ((i, id) in ids.withIndex()) {
                val res = runCatching { ideaService.closeIdea(id) }.getOrNull()
                // Record which study failed and why.
                if (res == null || !res.isSuccessful) {
                    // Looked up before the reload below, so the study is still in `activeStudies`
                    // and its instrument name can label the error.
                    val study = _uiState.value.activeStudies.firstOrNull { it.id == id }
                    // One entry per failure, e.g. "INFY: request failed" when the call threw.
                    errors += "${study?.instrument ?: id}: ${res?.let(::serverError) ?: "request failed"}"
                }
                _uiState.update { it.copy(closeProgress = i + 1) }
            }
            val summary = if (errors.isEmpty()) null else errors.joinToString(" · ")
            _uiState.update {
                it.copy(
                    closing = false,
                    closeError = summary,
                    toast = if (errors.isEmpty()) "Closed ${ids.size} ${if (ids.size == 1) "study" else "studies"}"
                    else "${errors.size} study close${if (errors.size == 1) "" else "s"} failed",
                )
            }
            // Runs even after partial failure, so closed studies leave the active list.
            load(isRefresh = true)
            _uiState.update { it.copy(historyLoaded = false) }
            loadHistory()
        }
    }

    /**
     * Owner sets the desk status. The outcome is shown as a toast, and the
     * desk is reloaded only after a successful change.
     */
    fun setDeskStatus(status: String) {
        // The `statusSaving` flag blocks overlapping status updates.
        if (fundId.isBlank() || _uiState.value.statusSaving) return
        viewModelScope.launch {
            _uiState.update { it.copy(statusSaving = true) }
            val res = runCatching {
                fundService.updateFundStatus(fundId, mapOf("status" to status))
            }.getOrNull()
            val ok = res?.isSuccessful == true
            _uiState.update {
                it.copy(
                    statusSaving = false,
                    toast = if (ok) "Desk status set to $status"
                    else res?.let(::serverError) ?: "Could not change the desk status",
                )
            }
            // The desk is reloaded only after a change the server accepted.
            if (ok) load(isRefresh = true)
        }
    }

    /** Poll watchlist LTPs every 10s. */
    private fun startWatchlistPolling() {
        // Keeps repeated `startQuotes` calls from starting a second polling loop.
        if (watchlistPoll?.isActive == true) return
        watchlistPoll = viewModelScope.launch {
            // Ends only through cancellation: `stopQuotes`, or `viewModelScope` being cancelled
            // when the ViewModel is cleared.
            while (true) {
                refreshQuotes()
                // The 10s wait starts after a refresh finishes, so the period is 10s plus the time
                // to fetch every symbol.
                delay(10_000)
            }
        }
    }

    fun startQuotes() {
        startWatchlistPolling()
    }

    fun stopQuotes() {
        watchlistPoll?.cancel()
        watchlistPoll = null
    }

    private suspend fun refreshQuotes() {
        val symbols = _uiState.value.watchlist.map { it.symbol }
        if (symbols.isEmpty()) {
            // An empty watchlist also clears prices left from removed symbols.
            _quotes.value = emptyMap()
            return
        }
        val next = mutableMapOf<String, DeskQuote>()
        for (sym in symbols) {
            val body = runCatching {
                stockService.getStockPrice(sym).body()
            }.getOrNull()
            // A failed or non-map response passes null to `toQuote`, so every symbol still gets an
            // entry.
            next[sym] = body.toQuote(sym)
        }
        // Replaced in one assignment, so observers never see a half-built map.
        _quotes.value = next
    }

    fun clearToast() = _uiState.update { it.copy(toast = null) }

    /** Surface the server's own message from a non-2xx response body
     *  ({"error": "..."}). */
    private fun serverError(response: retrofit2.Response<*>): String? {
        val body = runCatching { response.errorBody()?.string() }.getOrNull()
        if (body.isNullOrBlank()) return null
        return runCatching {
            // Returns null for a non-object body or a missing or non-string "error", so callers
            // use their own message.
            com.google.gson.JsonParser.parseString(body).asJsonObject.get("error")?.asString
                ?.takeIf { it.isNotBlank() }
        }.getOrNull()
    }

    override fun onCleared() {
        stopQuotes()
        super.onCleared()
    }
}
