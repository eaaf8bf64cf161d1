package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.api.IdeaService
import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.api.WalletService
import `in`.evrivik.app.data.models.AllocatedFundRow
import `in`.evrivik.app.data.models.ManagedFundRow
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

// ── Wallet scopes ────────────────────────────────────────────────────────────

val WALLET_SCOPES = listOf(
    "MAIN",
    "FOLLOWER_FUND",
    "STRATEGY_FUND",
)

/**
 * These must stay equal to the strings listed in WALLET_SCOPES.
 */
const val WALLET_MAIN         = "MAIN"
const val WALLET_FOLLOWER_FUND = "FOLLOWER_FUND"
const val WALLET_STRATEGY_FUND = "STRATEGY_FUND"

// ── P&L derivations ──────────────────────────────────────────────────────────

fun positionPnl(p: OpenPositionItem): Double =
    if (p.direction == "LONG") (p.ltp - p.avgPrice) * p.qty
    else (p.avgPrice - p.ltp) * p.qty

/**
 * Zero or negative capital gives 0 instead of dividing; e.g. P&L 50 on capital 1000 gives 5.0.
 */
fun positionPnlPct(p: OpenPositionItem): Double =
    if (p.capital > 0.0) 100.0 * (positionPnl(p) / p.capital) else 0.0

/**
 * abs keeps risk non-negative for either direction.
 */
fun positionRisk(p: OpenPositionItem): Double =
    kotlin.math.abs(p.avgPrice - p.slPrice) * p.qty

fun positionReward(p: OpenPositionItem): Double =
    kotlin.math.abs(p.targetPrice - p.avgPrice) * p.qty

/**
 * Account / watchlist screen — a projection of the server's wallet summary.
 * There is no client-side cash store and no local settlement.
 *
 * Balance actions (topup / withdraw / reset) submit to the server and then
 * re-read the summary — money never moves on-device. [mainWalletBalance] is
 * therefore always a server value.
 */
@Singleton
class PortfolioAccountRepository @Inject constructor(
    private val userService: UserService,
    private val ideaService: IdeaService,
    private val walletService: WalletService,
    private val externalScope: CoroutineScope,
) {
    /**
     * An immutable snapshot; every update replaces the whole value in the state flow.
     */
    data class AccountState(
        // ── Server-owned wallet figures ──
        val cash: Double = 0.0,                       // legacy field, mirrors mainBalance
        val realizedPnl: Double = 0.0,
        val livePnl: Double = 0.0,
        val todayPnl: Double = 0.0,
        val positions: List<OpenPositionItem> = emptyList(),
        val isLoading: Boolean = false,
        val isOffline: Boolean = true,
        /** Main balance. Server-reported, never written client-side. */
        val mainWalletBalance: Double = 0.0,
        /** One row per fund being mirrored. */
        val followedWallets: List<AllocatedFundRow> = emptyList(),
        /** Portfolios this user manages. */
        val createdWallets: List<ManagedFundRow> = emptyList(),
        val totalManaged: Double = 0.0,
        val totalBlocked: Double = 0.0,
        val freeMargin: Double = 0.0,
        val walletSummaryLoaded: Boolean = false,
    ) {
        val utilisedMargin: Double get() = totalBlocked

        /** Alias for [livePnl]. */
        val unrealizedPnl: Double get() = livePnl

        /** Portfolio value: main balance plus blocked margin plus live P&L, once the summary has loaded. */
        val totalValue: Double
            get() = if (walletSummaryLoaded) mainWalletBalance + totalBlocked + livePnl else 0.0

        /** Same as [totalValue]. */
        val netWorth: Double get() = totalValue

        /**
         * Example: balance 100000, blocked 20000, live 5000 and realized 3000 give totalValue
         * 125000 and totalPnl 8000. That makes baseCapital 117000 and todayPnlPct about 4.27.
         */
        val totalPnl: Double get() = realizedPnl + livePnl

        /** Capital that produced the P&L, never negative. */
        val baseCapital: Double
            get() = (totalValue - totalPnl).coerceAtLeast(0.0)

        /** Live P&L as a % of [baseCapital]. */
        val todayPnlPct: Double
            get() = if (baseCapital > 0) (livePnl / baseCapital) * 100.0 else 0.0
    }

    private val _state = MutableStateFlow(AccountState())
    val state: StateFlow<AccountState> = _state.asStateFlow()

    /** Message of the last failed action, or null. */
    private val _actionError = MutableStateFlow<String?>(null)
    val actionError: StateFlow<String?> = _actionError.asStateFlow()

    fun clearActionError() { _actionError.value = null }

    /** Report an action failure that originated outside this repository. */
    fun reportActionError(message: String) { _actionError.value = message }

    /**
     * Fetch the authoritative wallet summary plus open positions. The summary is
     * the only source of cash / P&L figures — a failed summary call marks the
     * account offline and leaves every figure untouched rather than zeroing it.
     */
    fun refresh(): Job = externalScope.launch(Dispatchers.IO) {
        // Only isLoading changes here; the other figures stay on screen while the fetch runs.
        _state.value = _state.value.copy(isLoading = true)

        // A thrown exception, a non-2xx response or an empty body all count as no summary.
        val summary = runCatching { walletService.getSummary() }
            .getOrNull()?.takeIf { it.isSuccessful }?.body()

        if (summary == null) {
            // Keep the last known figures — never substitute zero for an
            // authoritative number we simply failed to fetch.
            _state.value = _state.value.copy(isLoading = false, isOffline = true)
            return@launch
        }

        // Open positions come from the portfolio endpoint when it is reachable;
        // otherwise the last known positions are kept.
        val positions = runCatching { userService.getPortfolio() }
            .getOrNull()?.takeIf { it.isSuccessful }?.body()?.mirrors
            ?.filter { it.status == "ACTIVE" }
            ?.map { mirror ->
                val idea = mirror.idea
                // Prefer the mirror's own entry price when it is positive; otherwise use the
                // idea's entry, and 0.0 when there is no idea.
                val entry = if (mirror.mirrorEntryPrice > 0) mirror.mirrorEntryPrice
                    else idea?.entryPrice ?: 0.0
                // Order matters. A "SELL" direction wins first. A missing idea then defaults to
                // LONG before `idea.direction` is read, and "SHORT" is matched only after that.
                val mirrorSide = when {
                    idea?.direction?.contains("SELL") == true -> "SHORT"
                    idea == null -> "LONG"
                    idea.direction?.contains("SHORT") == true -> "SHORT"
                    else -> "LONG"
                }
                // Quantity is never below 1: a positive mirror qty, else a positive idea quantity,
                // else 1.
                val qty = mirror.qty.takeIf { it > 0 } ?: idea?.quantity?.takeIf { it > 0 } ?: 1
                // Allocated virtual capital is used only when positive; otherwise the idea's
                // margin, else 0.0.
                val basis = mirror.virtualCapitalAllocated.takeIf { it > 0 }
                    ?: idea?.marginRequired ?: 0.0
                OpenPositionItem(
                    idea?.instrumentName ?: idea?.symbol ?: "—",
                    mirrorSide,
                    listOfNotNull(idea?.expert?.name, idea?.fund?.name)
                        .joinToString(" · ").ifBlank { "Followed desk" },
                    qty,
                    entry,
                    idea?.currentPrice ?: entry,
                    idea?.slPrice ?: 0.0,
                    idea?.targetPrice ?: 0.0,
                    basis,
                    "Active",
                    mirror.status,
                    "FOLLOWER_FUND",
                    mirror.ideaId,
                    idea?.expert?.name ?: "",
                    idea?.expert?.avatarUrl,
                    idea?.expert?.role ?: "TRADER",
                )
            } ?: _state.value.positions

        // A fresh state is built rather than copied, so any field not set here returns to its
        // default. The one unrealised figure feeds livePnl and todayPnl, and freeMargin equals
        // mainBalance.
        _state.value = AccountState(
            cash = summary.mainBalance,
            realizedPnl = summary.realizedPnl,
            // Server reports one combined unrealised figure — feed it to the live leg.
            livePnl = summary.unrealizedPnl,
            todayPnl = summary.unrealizedPnl,
            positions = positions,
            isLoading = false,
            isOffline = false,
            mainWalletBalance = summary.mainBalance,
            followedWallets = summary.allocatedFunds,
            createdWallets = summary.managedFunds,
            totalManaged = summary.totalManaged,
            totalBlocked = summary.totalBlocked,
            freeMargin = summary.mainBalance,
            walletSummaryLoaded = true,
        )
    }

    // ── Balance actions ──────────────────────────────────────────────────────
    // Money is moved by the server, never on-device. No action here writes any
    // figure: each one submits to the backend and then re-reads the summary.

    /** Deposit into the main wallet, then re-read the summary. */
    suspend fun deposit(amount: Double): Result<Unit> {
        // Zero and negative amounts are rejected before any request.
        if (amount <= 0.0) return Result.failure(IllegalArgumentException("Enter an amount"))
        return try {
            val res = walletService.deposit(mapOf("amount" to amount))
            if (!res.isSuccessful) {
                // Returning here skips the refresh; the message comes from the error body when it
                // parses.
                return Result.failure(Exception(res.errorBody()?.string().toApiError("Deposit was rejected")))
            }
            // Joining means a success result is returned only after the re-read has finished. A
            // failed re-read still reports success but marks the account offline.
            refresh().join()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Withdraw from the main wallet, then re-read the summary. */
    suspend fun withdraw(amount: Double): Result<Unit> {
        if (amount <= 0.0) return Result.failure(IllegalArgumentException("Enter an amount"))
        return try {
            val res = walletService.withdraw(mapOf("amount" to amount))
            if (!res.isSuccessful) {
                return Result.failure(Exception(res.errorBody()?.string().toApiError("Withdrawal was rejected")))
            }
            refresh().join()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Parse the backend's `error` (or `message`) field, falling back to a default. */
    private fun String?.toApiError(default: String): String {
        // A null or blank body yields the default; unparseable JSON also falls through to it.
        if (isNullOrBlank()) return default
        return runCatching {
            val json = JSONObject(this)
            // "error" is preferred; "message" is used only when "error" is missing or blank.
            json.optString("error").ifBlank { json.optString("message") }
        }.getOrNull().orEmpty().ifBlank { default }
    }

    /**
     * Square off ONE position on the server, then re-read the summary.
     */
    fun squareOff(symbol: String) {
        // The first position with this symbol is used; an unknown symbol returns silently with no
        // error.
        val row = _state.value.positions.firstOrNull { it.symbol == symbol } ?: return
        val tradeId = row.ideaId
        // With no id no request is sent; the user gets an error instead.
        if (tradeId == null) {
            // No trade id to close — do not pretend the position was closed locally.
            _actionError.value = "Couldn't close $symbol — the server has no trade id for it."
            return
        }
        externalScope.launch {
            // A thrown exception is treated the same as a rejected response.
            val ok = try { ideaService.closeIdea(tradeId).isSuccessful } catch (e: Exception) { false }
            // State is re-read only after a successful close.
            if (ok) refresh().join()
            else _actionError.value = "Couldn't close $symbol. Your position is still open."
        }
    }

    /**
     * Stop mirroring a followed-fund trade on the server, then re-read the summary.
     */
    fun stopMirror(symbol: String, ideaId: String?) {
        val row = _state.value.positions.firstOrNull { it.symbol == symbol } ?: return
        // An explicit ideaId overrides the row's, but the symbol must still match a listed
        // position.
        val tradeId = ideaId ?: row.ideaId
        if (tradeId == null) {
            _actionError.value = "Couldn't stop mirroring $symbol — the server has no trade id for it."
            return
        }
        externalScope.launch {
            val ok = try { ideaService.unmirrorIdea(tradeId).isSuccessful } catch (e: Exception) { false }
            if (ok) refresh().join()
            else _actionError.value = "Couldn't stop mirroring $symbol. Your position is still open."
        }
    }

    /**
     * Square off all positions in one wallet. Closes each server-side, then
     * re-reads the summary — portfolio value is never written from here.
     */
    fun squareOffAll(walletType: String) {
        // Targets are captured before launching, so positions that arrive later are not closed.
        val targets = _state.value.positions.filter { it.walletType == walletType }
        if (targets.isEmpty()) return
        externalScope.launch {
            // Closes run one after another. A row without an id is skipped, and each failure is
            // ignored.
            targets.forEach { row ->
                val id = row.ideaId ?: return@forEach
                try { ideaService.closeIdea(id) } catch (e: Exception) { }
            }
            // The summary is re-read once, whether or not any close succeeded.
            refresh().join()
        }
    }

    /** Only re-reads the summary; the server owns the balance. */
    @Deprecated("Server owns the balance. Re-reads /wallet/summary instead.")
    fun resetCapital(target: Double) { refresh() }

    /** Only re-reads the summary; the server owns the balance. */
    @Deprecated("Server owns the balance. Re-reads /wallet/summary instead.")
    fun resetToFlat(target: Double) { refresh() }

    /**
     * Drop all in-memory state (logout).
     */
    fun reset() {
        // Defaults mark the account offline and unloaded, so totalValue reads 0.0; actionError is
        // left as it was.
        _state.value = AccountState()
    }

    /**
     * Client-side local paper placement is disabled; always returns false.
     */
    @Deprecated("No server endpoint. Entry points hidden until one exists.")
    fun placeLocalPaperOrder(symbol: String, side: String, qty: Int, price: Double): Boolean = false
}
