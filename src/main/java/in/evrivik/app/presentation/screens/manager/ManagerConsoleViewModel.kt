/*
 * Drives a fund manager's console screen by holding one immutable ManagerConsoleUiState in a
 * StateFlow and replacing it with a modified copy on every action. On creation it loads the
 * manager's funds, then each fund's trade ideas, turning open ones into positions grouped under
 * their fund. Position actions and signal dispatch change the local state first and then call
 * IdeaService in a coroutine on viewModelScope, so the screen updates before the backend answers.
 * A fund's livePnl is kept equal to the sum of its positions' livePnl by the shared mutate and
 * remove helpers.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.api.IdeaService
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.TradeIdea
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ManagerConsoleViewModel @Inject constructor(
    private val fundService: FundService,
    private val ideaService: IdeaService
) : ViewModel() {

    /**
     * Every writer reads the current value and stores a copy, so fields not named in a copy call
     * keep their previous values.
     */
    private val _uiState = MutableStateFlow(ManagerConsoleUiState())
    val uiState: StateFlow<ManagerConsoleUiState> = _uiState.asStateFlow()

    init {
        // Starts the first load as soon as the view model exists; later calls with isRefresh =
        // true reuse the same path.
        loadManagerDesk()
    }

    /**
     * Loads every strategy fund owned by the manager and the open positions
     * tied to each fund. When the API returns nothing, the desk is left empty
     * and flagged as demo mode.
     */
    fun loadManagerDesk(isRefresh: Boolean = false) {
        viewModelScope.launch {
            // A refresh shows the pull-to-refresh indicator instead of the full loading state, and
            // any earlier failure flag is cleared before the new attempt.
            _uiState.value = _uiState.value.copy(
                isLoading = !isRefresh,
                isRefreshing = isRefresh,
                loadFailed = false
            )

            // A thrown error, a response with no body and an empty item list all become an empty
            // list here, so the branch below cannot tell them apart.
            val fetchedFunds: List<StrategyFund> = try {
                fundService.getMyFunds(limit = 50).body()?.items ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }

            // With no funds, the previous fund list is cleared, loadFailed is set and no per-fund
            // idea requests are made.
            if (fetchedFunds.isEmpty()) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isRefreshing = false,
                    funds = emptyList(),
                    loadFailed = true
                )
                return@launch
            }

            // Ideas are fetched one fund at a time, in order; a failure for one fund only empties
            // that fund's positions and does not stop the others.
            val managedFunds = fetchedFunds.map { fund ->
                val positions: List<ManagerPosition> = try {
                    val response = fundService.getFundIdeas(fund.id)
                    val ideas: List<TradeIdea> = response.body()?.items ?: emptyList()
                    // Status is matched ignoring case, so "open" or "near_sl" also pass; every
                    // other status is dropped.
                    ideas.filter {
                        it.status.equals("OPEN", true) || it.status.equals("NEAR_SL", true)
                    }.map { idea -> ManagerDemoData.positionFromIdea(idea, fund) }
                } catch (e: Exception) {
                    emptyList()
                }

                // A blank category becomes "STRATEGY" and others are upper-cased; fund P&L is the
                // sum of its positions, e.g. 1200.0 and -300.0 give 900.0, while parity and
                // drawdown start at zero.
                ManagedFund(
                    fund = fund,
                    strategyChip = fund.category.ifBlank { "STRATEGY" }.uppercase(),
                    parityMs = 0,
                    livePnl = positions.sumOf { it.livePnl },
                    maxDrawdownPct = 0.0,
                    positions = positions
                )
            }

            // All funds replace the previous list in one write, so the screen sees either the old
            // desk or the complete new one.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                isRefreshing = false,
                funds = managedFunds
            )
        }
    }

    // ── Tabs & filters ──

    fun setTab(tab: Int) {
        _uiState.value = _uiState.value.copy(selectedTab = tab)
    }

    fun setCommandFilter(filter: String) {
        _uiState.value = _uiState.value.copy(commandFilter = filter)
    }

    fun setSearchQuery(query: String) {
        _uiState.value = _uiState.value.copy(searchQuery = query)
    }

    fun setPositionFilter(filter: String) {
        _uiState.value = _uiState.value.copy(positionFilter = filter)
    }

    fun setWatchSegment(segment: String) {
        _uiState.value = _uiState.value.copy(watchSegment = segment)
    }

    fun toggleFundExpanded(fundId: String) {
        val current = _uiState.value.expandedFundIds
        // An id already in the set is removed, otherwise added, so two calls restore the original
        // set.
        val next = if (current.contains(fundId)) current - fundId else current + fundId
        _uiState.value = _uiState.value.copy(expandedFundIds = next)
    }

    fun clearToast() {
        _uiState.value = _uiState.value.copy(toastMessage = null)
    }

    // ── Position actions ──

    fun trailSl(positionId: String) {
        // Moves the stop-loss to the entry price and marks the position breakeven; the position
        // still exists afterwards, so the toast reads its symbol and copier count from the updated
        // state.
        mutatePosition(positionId) { pos ->
            pos.copy(
                slPrice = pos.entryPrice,
                status = ManagerPositionStatus.BREAKEVEN
            )
        }
        val sym = findPosition(positionId)?.symbol ?: "position"
        _uiState.value = _uiState.value.copy(
            toastMessage = "🛡 SL trailed to cost for $sym — paper book moved to breakeven for ${findPosition(positionId)?.copierCount ?: 0} copiers"
        )
    }

    fun bookHalf(positionId: String) {
        // Half is rounded down but is at least 1: quantity 5 books 2 and leaves 3, quantity 1
        // books 1 and leaves 0. P&L is halved regardless, so 5 units at 1000.0 end as 3 units at
        // 500.0.
        mutatePosition(positionId) { pos ->
            val half = (pos.quantity / 2).coerceAtLeast(1)
            pos.copy(
                quantity = pos.quantity - half,
                livePnl = pos.livePnl / 2,
                livePnlPct = pos.livePnlPct / 2
            )
        }
        val sym = findPosition(positionId)?.symbol ?: "position"
        _uiState.value = _uiState.value.copy(
            toastMessage = "💰 Booked 50% of $sym — profit locked, runner trailing"
        )
    }

    fun squareOff(positionId: String) {
        // Looked up before removal, because afterwards the position is gone from state and the
        // toast would fall back to "Position".
        val pos = findPosition(positionId)
        removePosition(positionId)
        _uiState.value = _uiState.value.copy(
            toastMessage = "🚨 ${pos?.symbol ?: "Position"} squared off at CMP for all copiers"
        )
        // The backend close runs after the local removal and its failures are ignored, so the
        // position stays removed locally either way.
        pushClose(positionId)
    }

    fun panicSquareOffAll() {
        // Count and positions are captured before the funds are cleared; read after the copy
        // below, the position list would be empty.
        val openCount = _uiState.value.openCount
        val livePositions = _uiState.value.funds.flatMap { it.positions }
        _uiState.value = _uiState.value.copy(
            toastMessage = "⛔ KILL SWITCH EXECUTED — $openCount position(s) liquidated across all funds. New mirrors paused.",
            funds = _uiState.value.funds.map { fund ->
                fund.copy(positions = emptyList(), livePnl = 0.0)
            }
        )
        // Best-effort sync to the backend for every live position.
        livePositions.forEach { pos ->
            viewModelScope.launch {
                // Each close runs in its own coroutine, so one failed request does not stop the
                // others.
                try { ideaService.closeIdea(pos.id) } catch (_: Exception) { }
            }
        }
    }

    fun pauseNewMirrors() {
        // Only the toast changes; no other state field is touched.
        _uiState.value = _uiState.value.copy(
            toastMessage = "⏸ New incoming mirrors paused across all strategy funds"
        )
    }

    fun tightenAllSl() {
        // Every position's stop moves to its entry price; livePnl is untouched, so fund totals
        // need no recomputation.
        _uiState.value = _uiState.value.copy(
            toastMessage = "🎯 All stop-losses tightened to cost across every desk",
            funds = _uiState.value.funds.map { fund ->
                fund.copy(positions = fund.positions.map { p ->
                    p.copy(slPrice = p.entryPrice)
                })
            }
        )
    }

    // ── Dispatch ──

    fun dispatchSignal(
        fundId: String,
        symbol: String,
        direction: String,
        segment: String,
        entry: Double,
        qty: Int,
        target1: Double,
        target2: Double?,
        target3: Double?,
        sl: Double,
        thesis: String?
    ) {
        // An unknown fund id returns silently, with no toast and no request.
        val managed = _uiState.value.funds.find { it.fund.id == fundId } ?: return
        // The temporary id is built from the current time in milliseconds, and the copier count is
        // the fund's follower count at dispatch time.
        val newPos = ManagerPosition(
            id = "local-${System.currentTimeMillis()}",
            fundId = managed.fund.id,
            fundName = managed.fund.name,
            fundEmoji = managed.fund.emoji,
            symbol = symbol,
            segment = segment,
            direction = direction,
            entryPrice = entry,
            cmp = entry,
            targetPrice = target1,
            slPrice = sl,
            quantity = qty,
            livePnlPct = 0.0,
            livePnl = 0.0,
            copierCount = managed.fund.followerCount,
            durationLabel = "just now",
            status = ManagerPositionStatus.BREAKEVEN
        )

        // The watch figure is the move from entry to first target: entry 100.0 and target1 110.0
        // give 10.0; an entry of zero or less shows 0.0 instead of dividing by it.
        _uiState.value = _uiState.value.copy(
            funds = _uiState.value.funds.map { fm ->
                if (fm.fund.id == fundId) fm.copy(positions = fm.positions + newPos) else fm
            },
            toastMessage = "🚀 ${direction} signal for $symbol dispatched to ${managed.fund.followerCount} copiers" +
                (if (managed.parityMs > 0) " (${managed.parityMs}ms parity)" else "") +
                " · live P&L watch ${if (entry > 0.0) (target1 - entry) / entry * 100 else 0.0}%"
        )

        // The local position is already in state before this call; a failed create removes it
        // again, and a created one takes the backend's id, which later closes name.
        viewModelScope.launch {
            try {
                val created = ideaService.createTradeIdea(
                    mapOf(
                        "fundId" to fundId,
                        "instrumentName" to symbol,
                        "direction" to direction,
                        "segment" to segment,
                        "entryPrice" to entry,
                        "targetPrice" to target1,
                        "target2" to target2,
                        "target3" to target3,
                        "slPrice" to sl,
                        "quantity" to qty,
                        "reasoning" to (thesis ?: "")
                    )
                )
                // An unsuccessful response throws here and is handled by the catch below like a
                // network error; a body without a String id leaves the local id in place.
                check(created.isSuccessful)
                (created.body()?.get("id") as? String)?.let { id -> mutatePosition(newPos.id) { it.copy(id = id) } }
            } catch (_: Exception) {
                // Rollback takes the optimistic position and its P&L out of the fund, then
                // replaces the earlier success toast.
                removePosition(newPos.id)
                _uiState.value = _uiState.value.copy(
                    toastMessage = "⚠️ Signal for $symbol could not be dispatched to copiers"
                )
            }
        }
    }

    // ── Broadcast ──

    fun transmitBroadcast(message: String, fundIds: List<String>, includeTelegram: Boolean) {
        val state = _uiState.value
        // An empty fundIds list targets every fund; otherwise only listed funds count, and ids
        // matching no loaded fund are ignored.
        val targets = state.funds.filter { fundIds.contains(it.fund.id) || fundIds.isEmpty() }
        val reach = targets.sumOf { it.fund.followerCount }
        // Telegram reach and parity come from the overall state rather than the selected funds; a
        // null parity leaves the delivery-time suffix out.
        val tgReach = if (includeTelegram) state.telegramReach else 0
        val parity = state.parityMs

        _uiState.value = state.copy(
            toastMessage = "📢 Broadcast transmitted to $reach copiers" +
                (if (tgReach > 0) " + $tgReach Telegram VIPs" else "") +
                (parity?.let { " · delivered in ${it}ms" } ?: "")
        )
    }

    // ── Inbox & rules ──

    fun markAnswered(messageId: String) {
        // The flag is flipped rather than set, so calling this twice for the same message returns
        // it to unanswered.
        val updated = _uiState.value.inbound.map { msg ->
            if (msg.id == messageId) msg.copy(isAnswered = !msg.isAnswered) else msg
        }
        _uiState.value = _uiState.value.copy(inbound = updated)
    }

    fun updateRiskRules(rules: RiskSentinelRules) {
        // The new rules replace the previous set as a whole.
        _uiState.value = _uiState.value.copy(
            riskRules = rules,
            toastMessage = "⚙️ Risk sentinel guardrails updated — enforced on next signal"
        )
    }

    // ── Local mutation helpers ──

    private fun findPosition(id: String): ManagerPosition? =
        _uiState.value.funds.flatMap { it.positions }.find { it.id == id }

    /**
     * Funds without the id are returned unchanged; the owning fund gets its livePnl recomputed
     * from the transformed list, and if the id appears in several funds each match is transformed.
     */
    private fun mutatePosition(id: String, transform: (ManagerPosition) -> ManagerPosition) {
        _uiState.value = _uiState.value.copy(
            funds = _uiState.value.funds.map { fund ->
                if (fund.positions.none { it.id == id }) return@map fund
                val updated = fund.positions.map { if (it.id == id) transform(it) else it }
                fund.copy(positions = updated, livePnl = updated.sumOf { it.livePnl })
            }
        )
    }

    private fun removePosition(id: String) {
        _uiState.value = _uiState.value.copy(
            funds = _uiState.value.funds.map { fund ->
                if (fund.positions.none { it.id == id }) return@map fund
                // As in mutatePosition, the total is recomputed: removing a 400.0 position from a
                // fund holding 400.0 and 250.0 leaves livePnl at 250.0.
                val remaining = fund.positions.filterNot { it.id == id }
                fund.copy(positions = remaining, livePnl = remaining.sumOf { it.livePnl })
            }
        )
    }

    private fun pushClose(ideaId: String) {
        viewModelScope.launch {
            // Failures are swallowed and no state changes after the call.
            try { ideaService.closeIdea(ideaId) } catch (_: Exception) { }
        }
    }
}
