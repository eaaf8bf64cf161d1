/*
 * Backs the portfolio screen with two kinds of state. One is a local uiState that loadPortfolio
 * rebuilds from the user, mirror and wallet calls. The other is the account, error and price flows
 * passed straight through from PortfolioAccountRepository and PriceStreamManager. Fund moves,
 * square-offs and repository mirror stops are handed to the repository, and failure messages from
 * deposits, withdrawals and portfolio loads go to its actionError flow. Each account snapshot
 * drives a diff of the LTP symbol subscriptions, tracked in ltpSubscribed so onCleared can release
 * whatever is still held.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.IdeaService
import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.models.Mirror
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.data.repository.WalletRepository
import `in`.evrivik.app.data.socket.PriceStreamManager
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PortfolioViewModel @Inject constructor(
    private val userService: UserService,
    private val ideaService: IdeaService,
    private val accountRepository: PortfolioAccountRepository,
    private val priceStreamManager: PriceStreamManager,
    private val walletRepository: WalletRepository
) : ViewModel() {

    /**
     * Only this class writes the screen's fetched figures and tab choice; readers get the
     * read-only view below.
     */
    private val _uiState = MutableStateFlow(PortfolioUiState())
    val uiState: StateFlow<PortfolioUiState> = _uiState.asStateFlow()

    /** Live account state from the repository. */
    val account = accountRepository.state

    /** Action errors reported by the account repository. */
    val actionError = accountRepository.actionError

    /** Live LTP ticks keyed by symbol. */
    val livePrices = priceStreamManager.ticks

    /**
     * Holds the upper-cased symbols currently subscribed on the price stream; only
     * syncLtpSubscription and onCleared touch it, and starting empty means the first snapshot
     * subscribes every open symbol.
     */
    private var ltpSubscribed: Set<String> = emptySet()

    init {
        loadPortfolio()
        // loadPortfolio only launches a coroutine and returns, so this refresh starts without
        // waiting for the portfolio fetch.
        accountRepository.refresh()
        // LTP subscriptions follow the open position set on every account snapshot.
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
            accountRepository.state
                .collect { snapshot -> syncLtpSubscription(snapshot.positions.map { it.symbol }) }
        }
    }

    fun clearActionError() = accountRepository.clearActionError()

    /** Diff-sync the symbol subscription to the current open positions. */
    private fun syncLtpSubscription(symbols: List<String>) {
        // Upper-casing into a set collapses case variants and duplicates, e.g. positions tcs, TCS,
        // infy give TCS and INFY.
        val desired = symbols.map { it.uppercase() }.toSet()
        // Example: subscribed TCS and INFY with desired INFY and SBIN gives TCS to unsubscribe and
        // SBIN to subscribe, while INFY is left alone.
        val toUnsub = ltpSubscribed - desired
        val toSub = desired - ltpSubscribed
        if (toUnsub.isNotEmpty()) priceStreamManager.unsubscribe(toUnsub.toList())
        if (toSub.isNotEmpty()) priceStreamManager.subscribe(toSub.toList())
        // An empty position list unsubscribes everything held and leaves this set empty.
        ltpSubscribed = desired
    }

    fun addMargin(amount: Double) {
        // Zero and negative amounts are dropped without any error report.
        if (amount <= 0) return
        viewModelScope.launch {
            accountRepository.deposit(amount).onFailure { e ->
                accountRepository.reportActionError(
                    e.message ?: "Couldn't add virtual funds. Please try again."
                )
            }
        }
    }

    /** Withdraws practice funds; returns false when the amount is invalid
     *  or exceeds the current cash. */
    fun withdrawFunds(amount: Double): Boolean {
        // Checked against the cash in the latest snapshot at call time; the withdrawal itself runs
        // later, so true means the request was accepted, not that it succeeded.
        val cash = accountRepository.state.value.cash
        if (amount <= 0 || amount > cash) return false
        viewModelScope.launch {
            accountRepository.withdraw(amount).onFailure { e ->
                accountRepository.reportActionError(
                    e.message ?: "Couldn't reduce the practice balance. Please try again."
                )
            }
        }
        return true
    }

    fun squareOff(symbol: String) {
        accountRepository.squareOff(symbol)
    }

    fun stopMirroring(symbol: String, ideaId: String?) {
        accountRepository.stopMirror(symbol, ideaId)
    }

    override fun onCleared() {
        super.onCleared()
        // Releases every symbol this ViewModel still holds on the price stream.
        priceStreamManager.unsubscribe(ltpSubscribed.toList())
        ltpSubscribed = emptySet()
    }

    fun loadPortfolio() {
        viewModelScope.launch {
            // Sets only the loading flag on the current state, so the previous figures stay
            // visible while the fetch runs.
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                // The two calls run one after the other, and an exception from either skips
                // straight to the catch block.
                val portfolioResponse = userService.getPortfolio()
                val mirrorsResponse = userService.getMirrors()
                // A null body leaves the fallbacks below to supply zeros and empty lists.
                val portfolio = portfolioResponse.body()
                val mirrorsData = mirrorsResponse.body()

                // The mirrors endpoint takes precedence; the portfolio's embedded mirrors are used
                // only when that body or its items is null.
                val allMirrors = mirrorsData?.items ?: portfolio?.mirrors ?: emptyList()
                val active = allMirrors.filter { it.status == "ACTIVE" }
                // Any status other than exactly ACTIVE, including null, counts as closed.
                val closed = allMirrors.filter { it.status != "ACTIVE" }

                val closedTrades = closed.map { mirror ->
                    val idea = mirror.idea
                    // A direction containing SELL maps to SHORT; a null or any other direction
                    // maps to LONG.
                    val dir = if (idea?.direction?.contains("SELL") == true) "SHORT" else "LONG"
                    mapOf<String, Any>(
                        "symbol" to (idea?.instrumentName ?: idea?.symbol ?: "—"),
                        "direction" to dir,
                        "entry" to mirror.mirrorEntryPrice,
                        "exit" to (idea?.currentPrice ?: mirror.mirrorEntryPrice),
                        "pnl" to mirror.mirrorPnl,
                        "pnlPct" to mirror.mirrorPnlPct,
                        "reason" to (idea?.status ?: "CLOSED"),
                        "date" to "Today"
                    )
                }

                // Analytics and equity curve are optional; any failure leaves them empty.
                val analytics = runCatching { walletRepository.getPortfolioAnalytics() }
                    .getOrNull()?.getOrNull()
                // The outer getOrNull absorbs a thrown exception and the inner one a failed
                // Result, so both cases end as null.
                val curve = runCatching { walletRepository.getEquityCurve("3M") }
                    .getOrNull()?.getOrNull()

                // The whole state is rebuilt rather than copied, so selectedTab returns to its
                // default after every load; maxDrawdown takes maxDrawdownPct, or maxDrawdown when
                // that is absent.
                _uiState.value = PortfolioUiState(
                    isLoading = false,
                    totalValue = portfolio?.totalValue ?: 0.0,
                    unrealizedPnl = portfolio?.totalLivePnl ?: 0.0,
                    unrealizedPnlPct = portfolio?.totalLivePnlPct ?: 0.0,
                    realizedPnl = portfolio?.totalPnl ?: 0.0,
                    winRate = portfolio?.winRate ?: 0.0,
                    totalTrades = portfolio?.totalTrades ?: 0,
                    activeMirrors = active,
                    closedTrades = closedTrades,
                    sharpeRatio = analytics?.sharpeRatio,
                    maxDrawdown = analytics?.maxDrawdownPct ?: analytics?.maxDrawdown,
                    sortinoRatio = analytics?.sortinoRatio,
                    profitFactor = analytics?.profitFactor,
                    equityCurve = curve.orEmpty().map { it.value }
                )
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the screen cancels the load instead of
                // reporting an error.
                if (e is CancellationException) throw e
                // On failure every figure resets to its default rather than keeping the previous
                // values.
                _uiState.value = PortfolioUiState(isLoading = false)
                accountRepository.reportActionError(
                    e.message ?: "Couldn't load the portfolio. Please try again."
                )
            }
        }
    }

    fun setSelectedTab(tab: Int) {
        _uiState.value = _uiState.value.copy(selectedTab = tab)
    }

    fun stopMirror(ideaId: String) {
        viewModelScope.launch {
            try {
                ideaService.unmirrorIdea(ideaId)
                // The mirror is removed locally only after unmirrorIdea returns without throwing,
                // and every mirror with that ideaId is dropped.
                val updated = _uiState.value.activeMirrors.filter { it.ideaId != ideaId }
                _uiState.value = _uiState.value.copy(activeMirrors = updated)
            } catch (_: Exception) {}
        }
    }

    private fun fallbackMirrors() = listOf(
        Mirror("m1", "u1", "idea1", 2940.0, 3450.0, 4.69, "ACTIVE"),
        Mirror("m2", "u1", "idea2", 3850.0, -850.0, -1.4, "ACTIVE")
    )

    private fun fallbackClosedTrades() = listOf(
        mapOf<String, Any>(
            "symbol" to "TCS", "direction" to "LONG",
            "entry" to 3750.0, "exit" to 3890.0,
            "pnl" to 14000.0, "pnlPct" to 3.73,
            "reason" to "TARGET_HIT", "date" to "Yesterday"
        ),
        mapOf<String, Any>(
            "symbol" to "INFY", "direction" to "LONG",
            "entry" to 1650.0, "exit" to 1610.0,
            "pnl" to -4000.0, "pnlPct" to -2.42,
            "reason" to "SL_HIT", "date" to "2 days ago"
        )
    )
}
