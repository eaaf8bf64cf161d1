/*
 * Backs a stock detail screen for one symbol. All screen data lives in a single StateFlow of
 * StockDetailUiState, and every loader rewrites it by copying the current value. A separate
 * StateFlow carries live price ticks. Construction loads the quote, then starts and fetches the
 * MARKET tab, then joins the socket and price stream; onCleared leaves both. Each tab loader marks
 * its tab LOADING, fires its requests in parallel with async, keeps only successful bodies, writes
 * them into the state and ends at READY or EMPTY. User actions cover the watchlist, alert gating,
 * feed posts, paper orders and clearing the error.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.MarketService
import `in`.evrivik.app.data.api.StockService
import `in`.evrivik.app.data.local.AlertDao
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.data.models.StockTechnicals
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.data.socket.PriceStreamManager
import `in`.evrivik.app.data.socket.PriceTick
import `in`.evrivik.app.data.socket.SocketManager
import `in`.evrivik.app.domain.auth.AuthManager
import `in`.evrivik.app.domain.auth.GateResult
import `in`.evrivik.app.domain.auth.TierGate
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Drives the Stock Detail page.
 *
 *  - Failed or unsuccessful responses are treated as null / empty rather than
 *    taking down the whole page.
 *  - Per-tab `TabStatus` lets the UI render per-tab loading spinners and
 *    per-tab empty states independently.
 *  - Lazy fetching: the default landing tab loads immediately; secondary tabs
 *    load on first visit (the [loadedTabs] set is the dedupe store).
 */
@HiltViewModel
class StockDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val alertDao: AlertDao,
    private val authManager: AuthManager,
    internal val stockService: StockService,
    internal val marketService: MarketService,
    private val socketManager: SocketManager,
    private val priceStreamManager: PriceStreamManager,
    private val accountRepository: PortfolioAccountRepository
) : ViewModel() {

    // Account state from the portfolio repository.
    val account = accountRepository.state

    /**
     * Read from the "symbol" key of the saved state, falling back to "RELIANCE" when the key is
     * absent. It is fixed for the ViewModel's life and feeds every request, socket room and price
     * subscription.
     */
    val symbol: String = savedStateHandle.get<String>("symbol") ?: "RELIANCE"

    /**
     * Every writer reads the current value and emits a copy with only its own fields changed. So
     * results from the quote load and from different tabs build up in one state rather than
     * replacing each other.
     */
    internal val _uiState = MutableStateFlow(StockDetailUiState())
    val uiState: StateFlow<StockDetailUiState> = _uiState.asStateFlow()

    /**
     * Holds the tabs whose load has already been started. selectTab adds to it; retryTab and
     * postMessage remove entries to force a refetch.
     */
    private val loadedTabs = mutableSetOf<StockTab>()

    /** Live price stream from [PriceStreamManager], seeded with its latest tick. */
    val livePrice: StateFlow<PriceTick?> = priceStreamManager
        .observe(symbol)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), priceStreamManager.latest(symbol))

    /**
     * Property initializers run in declaration order before this block. So symbol, _uiState,
     * loadedTabs and livePrice are all ready here. The quote load is launched before MARKET is
     * selected, which makes MARKET the first tab recorded in loadedTabs.
     */
    init {
        loadQuote()
        // Load the default landing tab right away.
        selectTab(StockTab.MARKET)
        subscribeSockets()
    }

    /**
     * Connects the socket, joins the room for this symbol, then subscribes the price stream.
     * onCleared undoes the join and the subscription but does not disconnect.
     */
    private fun subscribeSockets() {
        socketManager.connect()
        socketManager.joinStock(symbol)
        priceStreamManager.subscribe(listOf(symbol))
    }

    /**
     * Leaves the same room and price subscription that subscribeSockets opened, using the same
     * single-symbol list.
     */
    override fun onCleared() {
        super.onCleared()
        socketManager.leaveStock(symbol)
        priceStreamManager.unsubscribe(listOf(symbol))
    }

    /** Fetches the stock quote, market stats and analysis summary in parallel. */
    fun loadQuote() {
        // The three fetches run concurrently; the awaits only set the order in which results are
        // read. The state is written once, after all three finish, so isLoading stays true until
        // the slowest one returns.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            val quoteDeferred    = async { fetchStockPrice() }
            val statsDeferred    = async { fetchMarketStats() }
            val analysisDeferred = async { fetchAiAnalysis() }

            // getOrNull turns a failed fetch into null, so one thrown request cannot stop the
            // other two from being applied.
            val resp1 = quoteDeferred.await().getOrNull()
            val resp  = statsDeferred.await().getOrNull()
            val analysisResp = analysisDeferred.await().getOrNull()

            // Retrofit's body() is null for unsuccessful responses, so a failed quote reaches
            // quoteFrom as null and yields a null quote.
            val serverQuote = quoteFrom(resp1?.body())

            val initialQuote = serverQuote

            // marketStatsFailed is true only when a stats response arrived with an error status. A
            // thrown request leaves it false with null stats. aiAnalysis prefers a String under
            // "analysis", then one under "summary". A present quote clears any earlier
            // errorMessage.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                quote = initialQuote,
                marketStats = resp?.takeIf { it.isSuccessful }?.body()?.data,
                marketStatsFailed = resp != null && !resp.isSuccessful,
                aiAnalysis = analysisResp?.body()?.get("analysis") as? String
                    ?: analysisResp?.body()?.get("summary") as? String,
                // An error is surfaced only when no usable quote came back.
                errorMessage = if (serverQuote == null)
                    "Live quote unavailable for $symbol"
                else null
            )
        }
    }

    /** Builds a StockResult from the raw API payload, trying several field names for each value. */
    private fun quoteFrom(json: Map<String, Any?>?): StockResult? {
        // The price is the first numeric value among these keys; a key holding text is skipped.
        // For example, {"ltp": "12", "price": 101} gives 101.0.
        val ltp = firstDouble(json, "ltp", "price", "lastPrice", "cmp") ?: return null
        // A zero or negative price counts as no quote. For example, {"price": 0} returns null,
        // which makes loadQuote show its error message.
        if (ltp <= 0.0) return null
        // Missing numbers default to 0.0 or 0L, and a missing name becomes "$symbol Ltd.". toLong
        // truncates the volume, so 1234.9 becomes 1234.
        return StockResult(
            symbol = symbol,
            name = firstString(json, "name", "companyName", "company") ?: "$symbol Ltd.",
            price = ltp,
            change = firstDouble(json, "change", "diff", "netChange") ?: 0.0,
            changePercent = firstDouble(json, "changePercent", "changePct", "pctChange") ?: 0.0,
            sector = firstString(json, "sector", "industry"),
            volume = firstDouble(json, "volume", "tradedVolume")?.toLong() ?: 0L,
            high = firstDouble(json, "high", "dayHigh") ?: 0.0,
            low = firstDouble(json, "low", "dayLow") ?: 0.0
        )
    }

    // ─── Tab switching + per-tab fetchers ─────────────────────────────────────

    fun selectTab(tab: StockTab) {
        // The selected tab always changes. The fetch runs only when add returns true, so
        // revisiting a tab never refetches it.
        _uiState.value = _uiState.value.copy(selectedTab = tab)
        if (loadedTabs.add(tab)) {
            loadTab(tab)
        }
    }

    /**
     * Only records which sub-view is shown; nothing is fetched. selectMarginsSub below works the
     * same way.
     */
    fun selectAnalysisSub(sub: AnalysisSubTab) {
        _uiState.value = _uiState.value.copy(analysisSub = sub)
    }

    fun selectMarginsSub(sub: MarginsSubTab) {
        _uiState.value = _uiState.value.copy(marginsSub = sub)
    }

    /** Forces a reload of a single tab. */
    fun retryTab(tab: StockTab = _uiState.value.selectedTab) {
        // Dropping the tab makes the following selectTab treat it as unvisited and fetch it again.
        // The quote is reloaded on every retry, whichever tab is retried.
        loadedTabs.remove(tab)
        // Also reloads the quote.
        loadQuote()
        selectTab(tab)
    }

    private fun setStatus(tab: StockTab, status: TabStatus) {
        // Adding a pair replaces that tab's earlier entry, so each tab holds exactly one status.
        _uiState.value = _uiState.value.copy(status = _uiState.value.status + (tab to status))
    }

    /**
     * Used as an expression with no else branch, so this when must cover every StockTab. Adding a
     * tab fails to compile until it is handled here.
     */
    private fun loadTab(tab: StockTab) = when (tab) {
        StockTab.MARKET       -> loadMarket()
        StockTab.ANALYSIS     -> loadAnalysis()
        StockTab.NEWS         -> loadNews()
        StockTab.FNO          -> loadFno()
        StockTab.FUNDAMENTALS -> loadFundamentals()
        // Margins are worked out on screen from the quote; nothing to fetch.
        StockTab.MARGINS      -> setStatus(StockTab.MARGINS, TabStatus.READY)
    }

    /**
     * OHLC candles + pivot levels, fetched in parallel. The tab is considered empty
     * when no candles come back.
     */
    private fun loadMarket() {
        // Failed candle or pivot requests overwrite any earlier values with an empty list or null.
        // Only the candles decide the status, so pivots without candles still end at EMPTY.
        viewModelScope.launch {
            setStatus(StockTab.MARKET, TabStatus.LOADING)
            val descCandles = async { candlesDeferred() }
            val pivotsDesc  = async { pivotsDeferred() }

            val candles = descCandles.await()?.takeIf { it.isSuccessful }?.body()?.usable.orEmpty()
            val pivots  = pivotsDesc.await()?.takeIf { it.isSuccessful }?.body()?.data

            _uiState.value = _uiState.value.copy(pivots = pivots, candles = candles)
            setStatus(StockTab.MARKET, if (candles.isEmpty()) TabStatus.EMPTY else TabStatus.READY)
        }
    }

    /** Switches the chart timeframe and reloads the candle series for it. A no-op if the
     * range is already active, so tapping the current chip is free. */
    fun selectRange(range: String) {
        // This path changes only the candles for the new range; the MARKET status and loadedTabs
        // stay as they are.
        if (range == _uiState.value.selectedRange) return
        _uiState.value = _uiState.value.copy(selectedRange = range)
        // The extension in LoadRangeCandles.kt maps the range to a candle interval and count.
        viewModelScope.launch { loadRangeCandles(range) }
    }

    /** Technicals + option metrics + option chain in parallel. */
    private fun loadAnalysis() {
        // optionMetrics and optionChain are also written by loadFno. Whichever of the two loaders
        // finishes last sets these fields.
        viewModelScope.launch {
            setStatus(StockTab.ANALYSIS, TabStatus.LOADING)
            val techDesc  = async { LoadAnalysisTechnicalsDeferred(this@StockDetailViewModel)() }
            val metDesc   = async { LoadAnalysisMetricsDeferred(this@StockDetailViewModel)() }
            val chainDesc = async { LoadAnalysisChainDeferred(this@StockDetailViewModel)() }

            val rawTech = techDesc.await()?.takeIf { it.isSuccessful }?.body()
            val metrics = metDesc.await()?.takeIf { it.isSuccessful }?.body()
            val chain   = chainDesc.await()?.takeIf { it.isSuccessful }?.body()
            val tech    = rawTech?.let { StockTechnicals(it) }

            _uiState.value = _uiState.value.copy(
                technicals  = tech,
                optionMetrics = metrics,
                optionChain = chain
            )
            // A chain counts only if it has rows. For example, null technicals, null metrics and a
            // chain with zero rows give EMPTY.
            val hasAnyData = (tech?.hasAny == true) || metrics != null || chain?.rows?.isNotEmpty() == true
            setStatus(StockTab.ANALYSIS, if (hasAnyData) TabStatus.READY else TabStatus.EMPTY)
        }
    }

    private fun loadFundamentals() {
        viewModelScope.launch {
            setStatus(StockTab.FUNDAMENTALS, TabStatus.LOADING)
            val fundDesc = async { LoadFundamentalsFundamentalsDeferred(this@StockDetailViewModel)() }
            val qDesc    = async { quarterlyDeferred() }
            val shDesc   = async { shareholdingDeferred() }
            val peersDsc = async { peersDeferred() }

            // The tab is READY when any one of the four parts came back. Failed lists become empty
            // and failed objects become null.
            val fund = fundDesc.await()?.takeIf { it.isSuccessful }?.body()?.data
            val quarterly = qDesc.await()?.takeIf { it.isSuccessful }?.body()?.rows.orEmpty()
            val shareholding = shDesc.await()?.takeIf { it.isSuccessful }?.body()
            val peers = peersDsc.await()?.takeIf { it.isSuccessful }?.body()?.rows.orEmpty()

            _uiState.value = _uiState.value.copy(
                fundamentals = fund,
                quarterly = quarterly,
                shareholding = shareholding,
                peers = peers
            )
            val anyData = fund != null || quarterly.isNotEmpty() || shareholding != null || peers.isNotEmpty()
            setStatus(StockTab.FUNDAMENTALS, if (anyData) TabStatus.READY else TabStatus.EMPTY)
        }
    }

    /**
     * The expiry list is stored but does not decide the status. For example, expiries alone with
     * no chain or metrics give EMPTY.
     */
    private fun loadFno() {
        viewModelScope.launch {
            setStatus(StockTab.FNO, TabStatus.LOADING)
            val chainDesc    = async { LoadFnoChainDeferred(this@StockDetailViewModel)() }
            val metricsDesc  = async { LoadFnoMetricsDeferred(this@StockDetailViewModel)() }
            val expiriesDesc = async { LoadFnoExpiriesDeferred(this@StockDetailViewModel)() }

            val chain    = chainDesc.await()?.takeIf { it.isSuccessful }?.body()
            val metrics  = metricsDesc.await()?.takeIf { it.isSuccessful }?.body()
            val expiries = expiriesDesc.await()?.takeIf { it.isSuccessful }?.body().orEmpty()

            _uiState.value = _uiState.value.copy(
                optionChain = chain,
                optionMetrics = metrics,
                expiryDates = expiries
            )
            setStatus(StockTab.FNO, if (chain != null || metrics != null) TabStatus.READY else TabStatus.EMPTY)
        }
    }

    /**
     * Four feeds are fetched concurrently. The tab is READY as soon as any of the four lists is
     * non-empty, even if the other three failed.
     */
    private fun loadNews() {
        viewModelScope.launch {
            setStatus(StockTab.NEWS, TabStatus.LOADING)
            val newsDesc     = async { fetchStockNews() }
            val annDesc      = async { announcementsDeferred() }
            val ideasDesc    = async { ideasDeferred() }
            val messagesDesc = async { fetchStockMessages() }

            val news     = newsDesc.await()?.takeIf { it.isSuccessful }?.body().orEmpty()
            val anns     = annDesc.await()?.takeIf { it.isSuccessful }?.body()?.rows.orEmpty()
            val ideas    = ideasDesc.await()?.takeIf { it.isSuccessful }?.body()?.rows.orEmpty()
            val messages = messagesDesc.await()?.takeIf { it.isSuccessful }?.body()?.rows.orEmpty()

            _uiState.value = _uiState.value.copy(
                news = news,
                announcements = anns,
                ideas = ideas,
                messages = messages
            )
            setStatus(
                StockTab.NEWS,
                if (news.isNotEmpty() || anns.isNotEmpty() || ideas.isNotEmpty() || messages.isNotEmpty()) TabStatus.READY
                else TabStatus.EMPTY
            )
        }
    }

    // ─── Watchlist ────────────────────────────────────────────────────────────

    /** Watchlist toggle — the flag only flips once the server accepts the change. */
    fun toggleWatchlist() {
        // The old flag is captured before the request and used both to pick add or remove and to
        // compute the new value. A thrown request becomes null and leaves the flag unchanged.
        viewModelScope.launch {
            val wasOn = _uiState.value.isWatchlisted
            val resp = runCatching {
                if (wasOn) stockService.removeFromWatchlist(symbol)
                else stockService.addToWatchlist(symbol)
            }.getOrNull()
            if (resp?.isSuccessful == true) {
                _uiState.value = _uiState.value.copy(isWatchlisted = !wasOn)
            }
            // No rollback path needed — we only update on success.
        }
    }

    /** Set Alert, within the tier's alert limit (StockDetailContract); a refusal shows as the page's message. */
    fun setAlert(onAllowed: () -> Unit) {
        viewModelScope.launch {
            // The gate weighs the current user against the number of stored alerts. A refusal
            // becomes the page's error message; otherwise onAllowed runs inside this coroutine on
            // the ViewModel's main-thread scope.
            val gate = TierGate.checkAlertCreation(authManager.currentUser.value, alertDao.count())
            if (gate is GateResult.Blocked) _uiState.value = _uiState.value.copy(errorMessage = gate.reason) else onAllowed()
        }
    }

    // ─── Posting messages ─────────────────────────────────────────────────────

    fun postMessage(text: String) {
        // Blank text after trimming, or a post already in flight, returns without any request.
        val cleaned = text.trim()
        if (cleaned.isEmpty() || _uiState.value.isPostingMessage) return
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isPostingMessage = true)
            val ok = runCatching {
                stockService.postStockMessage(symbol, mapOf("type" to "COMMENT", "text" to cleaned))
            }.getOrNull()?.isSuccessful == true
            _uiState.value = _uiState.value.copy(
                isPostingMessage = false,
                errorMessage = if (ok) _uiState.value.errorMessage else "Could not post to the feed",
            )
            if (ok) {
                // Refresh feed so the new message appears immediately.
                loadedTabs.remove(StockTab.NEWS)
                loadNews()
            }
        }
    }

    // ─── Paper Trading ────────────────────────────────────────────────────────

    fun placePaperOrder(qty: Int, side: String, price: Double): Boolean =
        accountRepository.placeLocalPaperOrder(symbol, side, qty, price)

    /**
     * The error is cleared from the shared state; loaded data and per-tab statuses are kept.
     */
    fun dismissError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    // ─── Tiny field extractors ────────────────────────────────────────────────

    private companion object {
        /**
         * Returns the first key whose value is a Number, converting Int or Long to Double. A null
         * map or no numeric match gives null; for example, {"ltp": null, "price": 101} gives
         * 101.0.
         */
        fun firstDouble(json: Map<String, Any?>?, vararg names: String): Double? {
            for (n in names) (json?.get(n) as? Number)?.toDouble()?.let { return it }
            return null
        }
        /**
         * Only actual String values match, so a key holding a number is skipped and the next name
         * is tried.
         */
        fun firstString(json: Map<String, Any?>?, vararg names: String): String? {
            for (n in names) (json?.get(n) as? String)?.let { return it }
            return null
        }
    }
}
