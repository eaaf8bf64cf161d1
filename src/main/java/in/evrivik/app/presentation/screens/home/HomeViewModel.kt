/*
 * Builds and holds the Home screen's single HomeUiState flow, which every path in the ViewModel
 * updates by copying the current value and replacing it. Construction starts four independent
 * feeds: the dashboard load, the trending posts, the socket listeners and the ledger observation.
 * The dashboard load is capped at eight seconds and otherwise yields the offline snapshot from
 * offlineUiState. That snapshot reuses the ledger's current figures, the community repository's
 * cached identity and trendingPostsCache. Follow toggles update the UI first and then persist
 * through runToggleFollow, which restores the fund if the request throws. Socket listeners are
 * removed in onCleared.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import `in`.evrivik.app.data.api.AIService
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.api.IdeaService
import `in`.evrivik.app.data.api.MarketService
import `in`.evrivik.app.data.api.NotificationService
import `in`.evrivik.app.data.api.StockService
import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.models.IndexData
import `in`.evrivik.app.data.models.SectorData
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.data.repository.CommunityRepository
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.data.repository.TrendingRepository
import `in`.evrivik.app.data.socket.SocketManager
import `in`.evrivik.app.presentation.components.AvatarRole
import `in`.evrivik.app.presentation.components.TradeDirection
import `in`.evrivik.app.presentation.components.TradeStatus
import `in`.evrivik.app.presentation.screens.trending.toUi
import `in`.evrivik.app.presentation.screens.trending.TrendingPostUi

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import `in`.evrivik.app.data.models.MoverRow

/** Maps a mover row onto StockResult; the previous close is derived from the
 *  last price and the percentage change. */
internal fun MoverRow.toStockResult(): StockResult {
    // Inverts ltp = prevClose × (1 + changePct/100). For example, ltp 110 and changePct 10 give
    // prevClose 110 / 1.1 = 100 and change 10. At -100 % or below, the divisor would be zero or
    // negative, so prevClose falls back to ltp and change becomes 0.
    val prevClose = if (changePct > -100.0) ltp / (1.0 + changePct / 100.0) else ltp
    // Named arguments are used, so any StockResult field not listed keeps its default.
    return StockResult(
        symbol = symbol,
        name = name,
        price = ltp,
        change = ltp - prevClose,
        changePercent = changePct,
        sector = sector,
        volume = volume,
    )
}

/**
 * Dependencies marked internal are read by this package's extension functions and collector
 * (fetchUser, fetchVolumeMovers, runToggleFollow, LedgerStateCollector); the private ones are
 * reachable only inside this class.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    internal val userService: UserService,
    internal val marketService: MarketService,
    internal val fundService: FundService,
    private val stockService: StockService,
    internal val ideaService: IdeaService,
    internal val notificationService: NotificationService,
    private val socketManager: SocketManager,
    internal val accountRepository: PortfolioAccountRepository,
    internal val communityRepository: CommunityRepository,
    private val trendingRepository: TrendingRepository,
    internal val aiService: AIService
) : ViewModel() {

    /**
     * Holds the last successfully mapped trending posts so that offlineUiState can show them after
     * a timeout. It stays empty until the first successful fetch.
     */
    internal var trendingPostsCache: List<TrendingPostUi> = emptyList()

    /**
     * Internal rather than private so that LedgerStateCollector and runToggleFollow can write it.
     * Every writer replaces the whole value with a copy, so a write only changes the fields it
     * names.
     */
    internal val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * Only setupSocket does its work synchronously here; the other three calls launch coroutines
     * in viewModelScope, which are cancelled when the ViewModel is cleared.
     */
    init {
        loadDashboardData()
        loadTrendingPosts()
        setupSocket()
        observeLedger()
    }

    private fun loadTrendingPosts() {
        viewModelScope.launch {
            // On failure nothing is written, so the trending posts keep their previous value.
            // Posts with a blank id are dropped before mapping, and a null data list is treated as
            // empty.
            trendingRepository.getTrending(null, 10).onSuccess { resp ->
                val top = (resp.data ?: emptyList()).filter { it.id.isNotBlank() }
                trendingPostsCache = top.map { it.toUi() }
                _uiState.value = _uiState.value.copy(trendingPosts = trendingPostsCache)
            }
        }
    }

    /** Keeps Home's account figures in step with the shared ledger state. */
    private fun observeLedger() {
        viewModelScope.launch {
            // Runs for the ViewModel's whole life. Every ledger emission overwrites the ledger
            // figures, including after the offline snapshot has replaced the state.
            accountRepository.state.collect(LedgerStateCollector(this@HomeViewModel))
        }
    }

    /**
     * Registers the listeners right after calling connect. Both connection callbacks and the trade
     * alert callback only flip fields in the UI state.
     */
    private fun setupSocket() {
        socketManager.connect()
        // The first callback marks the socket connected and the second marks it disconnected.
        socketManager.onConnectionState(
            {
                _uiState.value = _uiState.value.copy(isDisconnected = false)
            },
            {
                _uiState.value = _uiState.value.copy(isDisconnected = true)
            }
        )
        // optString returns the given default when the key is absent. For example, an alert
        // holding only symbol "TCS" produces "[TCS] New Market Study!". Each new alert replaces
        // any banner that has not been dismissed.
        socketManager.onTradeAlert { alert ->
            val symbol = alert.optString("symbol", "NIFTY")
            val message = alert.optString("message", "New Market Study!")
            _uiState.value = _uiState.value.copy(tradeAlertNotification = "[$symbol] $message")
        }

    }

    /**
     * Setting the field to null clears the pending alert text; the next socket alert sets it
     * again.
     */
    fun dismissTradeAlert() {
        _uiState.value = _uiState.value.copy(tradeAlertNotification = null)
    }

    /**
     * Home's account figures are not changed here; they move only through ledger emissions
     * collected in observeLedger.
     */
    fun squareOffPosition(symbol: String) {
        accountRepository.squareOff(symbol)
    }

    /** Optimistically toggles the follow state of [fundId] in the top experts
     *  list, then persists it in the background. */
    fun toggleFollow(fundId: String) {
        // An id that is not in topExperts is ignored. The fund found here is kept unchanged as the
        // value runToggleFollow puts back on failure.
        val target = _uiState.value.topExperts.find { it.id == fundId } ?: return
        val nextFollowing = !target.isFollowing
        // The follower count moves by one in the toggle's direction but never below zero. For
        // example, following at 1240 gives 1241, and unfollowing at 0 stays 0.
        val updated = _uiState.value.topExperts.map { f ->
            if (f.id == fundId) f.copy(
                isFollowing = nextFollowing,
                followerCount = (f.followerCount + if (nextFollowing) 1 else -1).coerceAtLeast(0),
            ) else f
        }
        _uiState.value = _uiState.value.copy(topExperts = updated)
        // The UI flips before the request is sent; runToggleFollow restores the fund if it throws.
        viewModelScope.launch { runToggleFollow(nextFollowing, fundId, target) }
    }

    /**
     * The socket listeners are detached when the ViewModel ends, so late callbacks can no longer
     * write to this state.
     */
    override fun onCleared() {
        super.onCleared()
        socketManager.removeListeners()
    }

    /**
     * Clears the offline flag and the error before reloading. loadDashboardData then sets
     * isLoading and finally replaces the state.
     */
    fun refresh() {
        _uiState.value = _uiState.value.copy(
            isOffline = false,
            errorMessage = null,
        )
        loadDashboardData()
    }

    /**
     * Each call launches its own coroutine, so overlapping calls each write a final state, and
     * whichever finishes last wins.
     */
    fun loadDashboardData() {
        viewModelScope.launch {
            // The final assignment replaces the whole state, so isLoading afterwards is whatever
            // the replacement carries; offlineUiState sets it to false.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)

            // Bound the combined load; on timeout fall back to the offline snapshot.
            // buildDashboardState fetches every section at once and returns the finished state;
            // on timeout its unfinished fetches are cancelled and the block yields null.
            val loaded = withTimeoutOrNull(8_000) { buildDashboardState(this@HomeViewModel) }

            // Timed out → replace the state with the offline snapshot.
            _uiState.value = if (loaded != null) loaded else offlineUiState()
        }
    }

    /** Offline Home state: the shared account ledger figures, the cached user
     *  identity and the cached trending posts, flagged as offline. */
    internal fun offlineUiState(): HomeUiState {
        // Reads a one-time snapshot of the ledger. Later ledger emissions, handled by
        // LedgerStateCollector, overwrite these figures.
        val acct = accountRepository.state.value
        // User identity comes from the community repository's cache, with generic defaults.
        val offlineUser = User(
            id = communityRepository.cachedUserId.ifBlank { "u101" },
            name = communityRepository.cachedUserName.ifBlank { "Trader" },
            handle = communityRepository.cachedUserHandle.ifBlank { "trader" },
        )
        // Built from a fresh HomeUiState, so every section not listed here reverts to its default
        // and previously loaded data is dropped. todayPnlPct is not set here, so it stays at its
        // default until the next ledger emission.
        return HomeUiState(
            isLoading = false,
            isOffline = true,
            user = offlineUser,
            netWorth = acct.netWorth,
            livePnl = acct.todayPnl,
            availableMargin = acct.cash,
            utilisedMargin = acct.utilisedMargin,
            realizedPnl = acct.realizedPnl,
            trendingPosts = trendingPostsCache,
        )
    }

    // Local fallback data
    @Deprecated("Fabricated Home content \u2014 violates BRAIN.md \u00a713. Use offlineUiState() + the screen's empty states.")
    private fun fallbackIndices(): List<IndexData> = listOf(
        IndexData("NIFTY 50", 24320.50, 142.30, 0.59, true, 24185.20, 24368.40),
        IndexData("BANK NIFTY", 52180.20, 310.80, 0.60, true, 51840.10, 52290.00),
        IndexData("FIN NIFTY", 23410.15, -45.20, -0.19, true, 23380.00, 23510.60),
        IndexData("SENSEX", 79890.40, 480.10, 0.61, true, 79420.00, 80050.20)
    )
    /**
     * Three positional values per sector; the fields they fill are fixed by SectorData's
     * constructor order.
     */
    private fun fallbackSectors(): List<SectorData> = listOf(
        SectorData("NIFTY IT", 2.45, 10), SectorData("NIFTY BANK", 0.85, 12), SectorData("NIFTY AUTO", -0.42, 15),
        SectorData("NIFTY PHARMA", 1.20, 8), SectorData("NIFTY METAL", -1.15, 10)
    )

    /**
     * Only six positional arguments are passed, so any later StockResult parameters, such as
     * volume, take their defaults.
     */
    private fun fallbackStocks(): List<StockResult> = listOf(
        StockResult("TCS", "Tata Consultancy Services", 3890.00, 92.40, 2.43, "IT"),
        StockResult("INFY", "Infosys Limited", 1640.20, 28.50, 1.77, "IT"),
        StockResult("RELIANCE", "Reliance Industries Ltd", 2980.50, 45.20, 1.54, "Energy"),
        StockResult("ICICIBANK", "ICICI Bank Limited", 1180.50, 14.20, 1.22, "Banking"),
        StockResult("BHARTIARTL", "Bharti Airtel Limited", 1420.00, 13.50, 0.96, "Telecom"),
        StockResult("LT", "Larsen & Toubro Ltd", 3640.00, 28.00, 0.78, "Infra"),
        StockResult("TATAMOTORS", "Tata Motors Limited", 980.00, -24.50, -2.44, "Auto"),
        StockResult("HDFCBANK", "HDFC Bank Limited", 1620.00, -28.40, -1.72, "Banking"),
        StockResult("AXISBANK", "Axis Bank Limited", 1140.00, -15.80, -1.37, "Banking"),
        StockResult("BAJFINANCE", "Bajaj Finance Limited", 6850.00, -68.00, -0.98, "Finance"),
        StockResult("WIPRO", "Wipro Limited", 482.00, -3.90, -0.80, "IT")
    )

    private fun fallbackFunds(): List<StrategyFund> = listOf(
        StrategyFund("f1", "e1", "Alpha Momentum Fund", description = "High frequency intraday breakout & momentum strategy", category = "EQUITY", winRate = 78.5, totalReturnPct = 42.0, followerCount = 1240, expert = User("e1", "Kabir Nair", "kabir_trader", role = "EXPERT")),
        StrategyFund("f2", "e2", "Nifty Options Scalper", description = "0DTE Options buying & delta-neutral hedging", category = "F&O", winRate = 82.0, totalReturnPct = 68.5, followerCount = 2890, expert = User("e2", "Priya Sundaram", "priya_trader", role = "EXPERT")),
        StrategyFund("f3", "e3", "BankNifty Sniper", description = "High precision breakout & reversal scalping", category = "INDEX F&O", winRate = 81.0, totalReturnPct = 55.2, followerCount = 1840, expert = User("e3", "Rajesh Verma", "rajesh_trader", role = "EXPERT")),
        StrategyFund("f4", "e4", "0DTE Premium Seller", description = "Systematic theta decay & volatility capture", category = "OPTIONS", winRate = 76.0, totalReturnPct = 38.4, followerCount = 960, expert = User("e4", "Vikram Alpha", "vikram_alpha", role = "EXPERT"))
    )

    private fun fallbackFeed(): List<Map<String, String>> = listOf(
        mapOf("expert" to "@kabir_trader", "action" to "posted LONG idea on RELIANCE", "time" to "10m ago"),
        mapOf("expert" to "@priya_trader", "action" to "closed SHORT NIFTY 24300 PE at Target (+₹4,200)", "time" to "32m ago")
    )

    private fun fallbackPositions(): List<OpenPositionUi> = listOf(
        OpenPositionUi("p1", "RELIANCE", direction = TradeDirection.LONG, entryPrice = 2980.50, currentPrice = 3028.20, pnl = 47.70, pnlPercent = 1.6),
        OpenPositionUi("p2", "TATAMOTORS", direction = TradeDirection.SHORT, entryPrice = 990.00, currentPrice = 980.00, pnl = 10.00, pnlPercent = 1.01, status = TradeStatus.NEAR_SL),
        OpenPositionUi("p3", "INFY", direction = TradeDirection.LONG, entryPrice = 1612.00, currentPrice = 1640.20, pnl = 28.20, pnlPercent = 1.75)
    )

    private fun fallbackIdeas(): List<TradeIdeaUi> = listOf(
        TradeIdeaUi("idea1", "@rajesh_trader", "Rajesh Verma", AvatarRole.EXPERT, null, isVerifiedExpert = true, fundName = "BankNifty Scalper Fund", timestamp = "10:45 AM", symbol = "BANKNIFTY", exchange = "NSE", direction = TradeDirection.LONG, livePnlPercent = 10.7, entryPrice = 51800.0, slPrice = 51400.0, targetPrice = 52600.0, currentPrice = 52180.0, mirrorCount = 142, status = TradeStatus.OPEN),
        TradeIdeaUi("idea2", "@priya_options", "Priya Sundaram", AvatarRole.EXPERT, null, isVerifiedExpert = true, fundName = "Alpha Momentum Fund", timestamp = "09:30 AM", symbol = "TCS", exchange = "NSE", direction = TradeDirection.LONG, livePnlPercent = 4.2, entryPrice = 3850.0, slPrice = 3790.0, targetPrice = 3990.0, currentPrice = 3890.0, mirrorCount = 88, status = TradeStatus.OPEN),
        TradeIdeaUi("idea3", "@vikram_alpha", "Vikram Malhotra", AvatarRole.EXPERT, null, isVerifiedExpert = true, fundName = "0DTE Premium Seller", timestamp = "11:15 AM", symbol = "RELIANCE", exchange = "NSE", direction = TradeDirection.LONG, livePnlPercent = 2.8, entryPrice = 2980.0, slPrice = 2940.0, targetPrice = 3060.0, currentPrice = 3028.0, mirrorCount = 115, status = TradeStatus.OPEN),
        TradeIdeaUi("idea4", "@deepak_swing", "Deepak Joshi", AvatarRole.TRADER, null, isVerifiedExpert = false, fundName = "Equity Swing Pro", timestamp = "08:50 AM", symbol = "HDFCBANK", exchange = "NSE", direction = TradeDirection.SHORT, livePnlPercent = 1.8, entryPrice = 1640.0, slPrice = 1665.0, targetPrice = 1590.0, currentPrice = 1620.0, mirrorCount = 64, status = TradeStatus.OPEN)
    )

    private fun fallbackBuzz(): List<CommunityBuzzUi> = listOf(
        CommunityBuzzUi("cb1", "@vikram_alpha", null, role = AvatarRole.EXPERT, channelName = "Alpha Momentum Chat", preview = "NIFTY sustaining above 24,300 level. Watching IT breakout closely into the closing hour!", timeAgo = "2m"),
        CommunityBuzzUi("cb2", "@sunita_trader", null, role = AvatarRole.TRADER, channelName = "BankNifty Scalpers", preview = "Booked 50% profits on the 52,200 CE scalp setup. Trailing SL to cost now.", timeAgo = "14m")
    )

    /**
     * Positional PerformanceUi arguments. Only the third and fourth read live data, both from the
     * ledger's current realizedPnl; the rest are zeros or an empty list.
     */
    private fun fallbackPerformance() = PerformanceUi(
        0.0,
        0.0,
        accountRepository.state.value.realizedPnl,
        accountRepository.state.value.realizedPnl,
        0,
        0,
        0.0,
        emptyList(),
        0.0,
    )

    private fun fallbackFollowedFunds(): List<FollowedFundUi> = listOf(
        FollowedFundUi("f1", "Alpha Momentum Fund", "🚀", "kabir_trader", 42.0, null, 3),
        FollowedFundUi("f2", "Nifty Options Scalper", "⚡", "priya_trader", 68.5, null, 1)
    )

    private fun fallbackRecommendedFunds(): List<RecommendedFundUi> = listOf(
        RecommendedFundUi("r1", "BankNifty Sniper", "🎯", "rajesh_trader", 55.2, 81.0, 1840, "81% win rate"),
        RecommendedFundUi("r2", "0DTE Premium Seller", "\uD83D\uDEE1\uFE0F", "vikram_alpha", 38.4, 76.0, 960, "76% win rate"),
        RecommendedFundUi("r3", "Equity Swing Pro", "🌊", "deepak_swing", 29.8, 69.0, 720, "+29.8% total return")
    )
}
