/*
 * Backs the fund (desk) detail screen with a single `UiState` flow. It seeds the header from the
 * catalog cache or navigation arguments, then loads the full summary from `CommunityRepository`,
 * and loads the user's sub-wallet only when they follow the desk. Follow, desk status and chat
 * visibility are applied to state first and rolled back to the captured previous values when the
 * remote call fails. Trade actions call `IdeaService` or the repository, publish a success or
 * error message, and reload the summary on success. Most actions first check a busy flag or id in
 * the current state and return early while one is set.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.api.IdeaService
import `in`.evrivik.app.data.models.FundSummary
import `in`.evrivik.app.data.repository.CommunityCatalog
import `in`.evrivik.app.data.repository.CommunityRepository
import `in`.evrivik.app.data.repository.FundAuditReport
import `in`.evrivik.app.domain.auth.AuthManager
import `in`.evrivik.app.domain.auth.GateResult
import `in`.evrivik.app.domain.auth.TierGate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository, the two services and `AuthManager`, and `SavedStateHandle` carries
 * the navigation arguments read below.
 */
@HiltViewModel
class FundInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: CommunityRepository,
    private val fundService: FundService,
    private val ideaService: IdeaService,
    private val authManager: AuthManager
) : ViewModel() {

    /**
     * This is empty when the argument is missing. The init block then skips loading, and
     * `squareOffAll` returns without calling the service.
     */
    val fundId: String = savedStateHandle.get<String>("fundId") ?: ""

    // Navigation arguments used to prefill the header before the summary loads
    private val navName: String = savedStateHandle.get<String>("name") ?: ""
    /**
     * When the argument is absent this defaults to `false`, and ownership then comes only from the
     * catalog entry in `createInitialSummary`.
     */
    private val navIsOwner: Boolean = savedStateHandle.get<Boolean>("isOwner") ?: false
    /**
     * This becomes the starting `activeTab` in the initial state, so the screen can open on a tab
     * other than the first.
     */
    private val navInitialTab: Int = savedStateHandle.get<Int>("initialTab") ?: 0

    companion object {
        /**
         * This is the default amount `setFollow` requests when the caller gives none.
         */
        const val DEFAULT_ALLOCATION = 10_000.0
        /**
         * This is the floor on a follow allocation, so a request for 500.0 is sent as 1000.0.
         */
        const val MIN_ALLOCATION = 1_000.0
    }

    /**
     * This is one immutable snapshot of the screen. Every change goes through `_state.update` with
     * `copy`, so concurrent coroutines never edit fields in place.
     */
    data class UiState(
        val summary: FundSummary = FundSummary(),
        val isLoading: Boolean = false,
        val activeTab: Int = 0,
        val error: String? = null,
        val isGeneratingReport: Boolean = false,
        val generatedReport: FundAuditReport? = null,
        val reportError: String? = null,
        val isTogglingFollow: Boolean = false,
        val followError: String? = null,
        val isTogglingStatus: Boolean = false,
        val isTogglingChat: Boolean = false,
        val chatToggleError: String? = null,
        val isDispatchingTrade: Boolean = false,
        val exitingTradeId: String? = null,
        val tradeActionSuccess: String? = null,
        val userSubWallet: Map<String, Any>? = null,
        val userAllocatedCapital: Double = 0.0,
        val userLivePnl: Double = 0.0,
        val userClosedPnl: Double = 0.0,
        val userBalance: Double = 0.0,
        val userActivePositionsCount: Int = 0,
        val viewPerspective: Int = 0,
        val isClosingAll: Boolean = false
    )

    /**
     * A cached summary wins outright. Otherwise a placeholder is built from the catalog's channel
     * entry, preferring the navigation name, then the channel name, and skipping any value that
     * `isRawId` flags. For example, a nav name of "a1b2c3d4e5" is skipped in favour of the
     * channel's readable name, or left blank if that is also an id.
     */
    private fun createInitialSummary(fundId: String): FundSummary {
        val cached = CommunityCatalog.getCachedSummary(fundId)
        if (cached != null) return cached

        val known = CommunityCatalog.getKnownFundChannel(fundId)
        val navNameFallback = when {
            navName.isNotBlank() && !isRawId(navName) -> navName
            known.name.isNotBlank() && !isRawId(known.name) -> known.name
            else -> ""
        }
        /**
         * Either source can mark the user as owner, and this flag later enables the owner-only
         * desk controls.
         */
        val isOwner = navIsOwner || known.isOwner
        val emoji = known.emoji.ifBlank { "⚡" }
        /**
         * "Desk Lead" appears only for owners when the catalog has no expert name. Non-owners get
         * a blank name.
         */
        val expert = known.expertName.ifBlank { if (isOwner) "Desk Lead" else "" }

        return FundSummary(
            fundId = fundId,
            fundName = navNameFallback,
            emoji = emoji,
            expertName = expert,
            followersCount = known.followerCount,
            isFollowing = false,
            isOwner = isOwner
        )
    }

    /**
     * The properties it reads are declared above it. Moving them below this line would make
     * `createInitialSummary` run before they are initialised. `isLoading` starts as `true` so the
     * screen shows loading before `loadSummary` runs.
     */
    private val _state = MutableStateFlow(UiState(summary = createInitialSummary(fundId), isLoading = true, activeTab = navInitialTab))
    val state: StateFlow<UiState> = _state.asStateFlow()

    init {
        // A blank id means no network load, and the seeded placeholder stays on screen.
        if (fundId.isNotBlank()) loadSummary()
    }

    // True for ids that look like raw hex identifiers rather than display names
    private fun isRawId(id: String): Boolean {
        // Trimmed strings shorter than 8 characters never count as ids, so short hex-looking names
        // such as "face" stay displayable.
        val clean = id.trim()
        if (clean.length < 8) return false
        // Spaces, hyphens and underscores are removed before the hex test. For example,
        // "1234-abcd-ef" becomes "1234abcdef", matches, and returns `true`, while "Alpha Desk"
        // fails on non-hex letters.
        val noSep = clean.replace(" ", "").replace("-", "").replace("_", "")
        return noSep.matches(Regex("^[0-9a-fA-F]+$"))
    }

    fun loadSummary() {
        viewModelScope.launch {
            // Any earlier error is cleared so a retry starts clean.
            _state.update { it.copy(isLoading = true, error = null) }
            val result = repository.getFundSummary(fundId)
            result.onSuccess { summary ->
                _state.update { it.copy(summary = summary, isLoading = false) }
                // Sub-wallet figures exist only for followers, so non-followers skip that request
                // entirely.
                if (summary.isFollowing) {
                    loadUserSubWallet()
                }
            }.onFailure { e ->
                _state.update {
                    it.copy(
                        // Keep the nav-seeded summary rather than wiping it
                        summary = if (it.summary.fundName.isBlank()) {
                            CommunityCatalog.getFallbackSummary(fundId)
                        } else it.summary,
                        isLoading = false,
                        error = e.message
                    )
                }
            }
        }
    }

    fun loadUserSubWallet() {
        viewModelScope.launch {
            // Exceptions and unsuccessful responses are swallowed, leaving the previous wallet
            // fields untouched.
            try {
                val response = fundService.getFundWalletSummary(fundId)
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    // Values go through `Number` because a JSON number may arrive as an integer or
                    // a double. A missing or non-numeric key yields 0.
                    val allocated = (body["confirmedCapital"] as? Number)?.toDouble() ?: 0.0
                    val livePnl = (body["livePnl"] as? Number)?.toDouble() ?: 0.0
                    val closedPnl = (body["closedPnl"] as? Number)?.toDouble() ?: 0.0
                    val balance = (body["walletBalance"] as? Number)?.toDouble() ?: 0.0
                    val posCount = (body["activePositionsCount"] as? Number)?.toInt() ?: 0

                    _state.update { it.copy(
                        userSubWallet = body,
                        userAllocatedCapital = allocated,
                        userLivePnl = livePnl,
                        userClosedPnl = closedPnl,
                        userBalance = balance,
                        userActivePositionsCount = posCount
                    ) }
                }
            } catch (e: Exception) {}
        }
    }

    /**
     * The integer is stored as given, and no range is checked here.
     */
    fun setPerspective(perspective: Int) {
        _state.update { it.copy(viewPerspective = perspective) }
    }

    fun onTabChange(tab: Int) = _state.update { it.copy(activeTab = tab) }

    /**
     * Follow or unfollow the desk. Optimistic apply then reconcile.
     */
    fun setFollow(
        follow: Boolean,
        allocation: Double = DEFAULT_ALLOCATION,
        autoMirror: Boolean = false,
        maxRiskPct: Int = 5
    ) {
        // The guards run in this order: an in-flight toggle, an owner trying to follow their own
        // desk (which reports an error), then a request matching the current state (which returns
        // silently).
        if (_state.value.isTogglingFollow) return
        val current = _state.value.summary
        if (current.isOwner) {
            _state.update { it.copy(followError = "You cannot follow your own strategy desk") }
            return
        }
        if (follow == current.isFollowing) return

        // The count is adjusted before the server answers. Unfollowing at 0 followers gives -1,
        // which is clamped to 0.
        _state.update {
            it.copy(
                summary = it.summary.copy(
                    isFollowing = follow,
                    followersCount = (it.summary.followersCount + if (follow) 1 else -1).coerceAtLeast(0)
                ),
                isTogglingFollow = true,
                followError = null
            )
        }
        viewModelScope.launch {
            // Only a follow sends an amount, clamped to `MIN_ALLOCATION`, and an unfollow sends
            // `null`.
            repository.setFollow(
                fundId = fundId,
                follow = follow,
                amount = if (follow) allocation.coerceAtLeast(MIN_ALLOCATION) else null,
                autoMirror = autoMirror,
                maxRiskPct = maxRiskPct
            ).onFailure { e ->
                _state.update {
                    // Rollback restores the snapshot taken before the optimistic edit rather than
                    // undoing the arithmetic, so a clamped count also comes back exactly.
                    it.copy(
                        summary = it.summary.copy(isFollowing = current.isFollowing, followersCount = current.followersCount),
                        followError = e.message
                    )
                }
            }
            // The busy flag is cleared after both success and failure. On success the optimistic
            // values stay in place.
            _state.update { it.copy(isTogglingFollow = false) }
        }
    }

    fun dismissFollowError() = _state.update { it.copy(followError = null) }

    /** Delegates to the shared desk-admin rule. */
    fun isDeskAdmin(summary: FundSummary): Boolean {
        // With no signed-in user, `null` is passed as the current user id to the shared rule.
        val me = authManager.currentUser.value
        return `in`.evrivik.app.domain.fund.isDeskAdmin(
            summary = summary,
            currentUserId = me?.id,
            channelExpertId = CommunityCatalog.getKnownFundChannel(summary.fundId).expertId
        )
    }

    fun generateReport() {
        // A second tap while a report is being generated is ignored.
        if (_state.value.isGeneratingReport) return

        // AI reports depend on the user's tier
        val tierGate = TierGate.checkAIAccess(authManager.currentUser.value)
        // The tier is checked synchronously before any loading state is shown, so a blocked user
        // sees only the reason in `reportError`.
        if (tierGate is GateResult.Blocked) {
            _state.update { it.copy(reportError = tierGate.reason) }
            return
        }

        viewModelScope.launch {
            _state.update { it.copy(isGeneratingReport = true, reportError = null) }
            // The loading flag is cleared on both outcomes. A failure without a message falls back
            // to a fixed text.
            val result = repository.generateFundReport(fundId)
            result.onSuccess { report ->
                _state.update { it.copy(generatedReport = report, isGeneratingReport = false) }
            }.onFailure { e ->
                _state.update { it.copy(isGeneratingReport = false, reportError = e.message ?: "Report generation failed") }
            }
        }
    }

    /**
     * Clearing both fields closes the report view whether it shows a result or an error.
     */
    fun dismissReport() = _state.update { it.copy(generatedReport = null, reportError = null) }

    fun dismissReportError() = _state.update { it.copy(reportError = null) }

    // ═══ Desk Control (owner-only) ═══

    /**
     * Switch the desk between LIVE and PAUSED. Optimistic update reverts on failure.
     */
    fun toggleDeskStatus() {
        val current = _state.value.summary
        // Only owners with a known fund id can toggle, and only one toggle can run at a time.
        if (!current.isOwner || _state.value.isTogglingStatus || current.fundId.isBlank()) return
        val previous = current.fundStatus
        // The comparison ignores case, and any value other than LIVE, including blank or unknown
        // statuses, moves to LIVE. For example, "live" becomes PAUSED and "PAUSED" becomes LIVE.
        val next = if (previous.equals("LIVE", true)) "PAUSED" else "LIVE"

        _state.update { it.copy(summary = it.summary.copy(fundStatus = next), isTogglingStatus = true) }
        viewModelScope.launch {
            // A thrown exception reverts the status to `previous` and puts the message into the
            // general `error` field.
            runCatching {
                fundService.updateFundStatus(current.fundId, mapOf("status" to next))
            }.onSuccess {
                _state.update { it.copy(isTogglingStatus = false) }
            }.onFailure { e ->
                _state.update {
                    it.copy(
                        summary = it.summary.copy(fundStatus = previous),
                        isTogglingStatus = false,
                        error = e.message ?: "Couldn't change desk status"
                    )
                }
            }
        }
    }

    /**
     * Owner-only: flip the desk's "chat visible to followers" switch.
     * Optimistic snap-back on failure, with the reason kept in chatToggleError.
     */
    fun toggleChatForFollowers() {
        val current = _state.value.summary
        if (!current.isOwner || _state.value.isTogglingChat || current.fundId.isBlank()) return
        val previous = current.chatEnabledForFollowers
        val next = !previous

        // The switch flips immediately, and any stale chat error is cleared.
        _state.update {
            it.copy(
                summary = it.summary.copy(chatEnabledForFollowers = next),
                isTogglingChat = true,
                chatToggleError = null
            )
        }
        viewModelScope.launch {
            runCatching {
                // A thrown exception or a non-2xx reply triggers the snap-back.
                fundService.updateFund(current.fundId, mapOf("chatEnabledForFollowers" to next))
                    .also { check(it.isSuccessful) { "Couldn't change the chat setting (HTTP ${it.code()})" } }
            }.onSuccess {
                // On success only the busy flag changes, because the optimistic value is already
                // in place.
                _state.update { it.copy(isTogglingChat = false) }
            }.onFailure { e ->
                _state.update {
                    it.copy(
                        summary = it.summary.copy(chatEnabledForFollowers = previous),
                        isTogglingChat = false,
                        chatToggleError = e.message ?: "Couldn't change the chat setting"
                    )
                }
            }
        }
    }

    fun dismissChatToggleError() = _state.update { it.copy(chatToggleError = null) }

    // ═══ Desk Action Trading ═══

    /**
     * Publishes a trade idea (BUY/SELL) for this desk.
     */
    fun placeTrade(
        symbol: String,
        direction: String,
        segment: String,
        entry: Double,
        qty: Int,
        target: Double,
        sl: Double,
        thesis: String,
        onComplete: (Boolean, String?) -> Unit = { _, _ -> }
    ) {
        // The flag is set inside the coroutine below, so this check covers only calls made after
        // that update has run.
        if (_state.value.isDispatchingTrade) return

        viewModelScope.launch {
            _state.update { it.copy(isDispatchingTrade = true, error = null) }
            try {
                // The body carries `entry` under both entry-price keys, and fixes the instrument
                // type and trade type. The segment is chosen by a case-insensitive "OPTION" test,
                // so "Index Options" maps to NSE_FNO and "Cash" maps to NSE_EQUITY.
                val body: Map<String, Any> = mapOf(
                    "fundId" to fundId,
                    "direction" to direction,
                    "instrumentName" to symbol,
                    "instrumentType" to "EQUITY",
                    "segment" to if (segment.contains("OPTION", true)) "NSE_FNO" else "NSE_EQUITY",
                    "tradeType" to "INTRADAY",
                    "suggestedEntryPrice" to entry,
                    "entryPrice" to entry,
                    "targetPrice" to target,
                    "slPrice" to sl,
                    "qty" to qty,
                    "analysisText" to thesis
                )
                val response = ideaService.createTradeIdea(body)
                if (response.isSuccessful) {
                    _state.update { it.copy(isDispatchingTrade = false, tradeActionSuccess = "Order placed for $symbol") }
                    // The summary is reloaded so the new idea shows up, and the caller's callback
                    // fires after the state already reflects success.
                    loadSummary()
                    onComplete(true, null)
                } else {
                    // The server's error body text takes priority over the generic message.
                    val errMsg = response.errorBody()?.string() ?: "Failed to dispatch order"
                    _state.update { it.copy(isDispatchingTrade = false, error = errMsg) }
                    onComplete(false, errMsg)
                }
            } catch (e: Exception) {
                _state.update { it.copy(isDispatchingTrade = false, error = e.message ?: "Failed to place order") }
                onComplete(false, e.message)
            }
        }
    }

    /**
     * Closes a position through the repository, falling back to the idea
     * service's close call when that fails.
     */
    fun exitTrade(ideaId: String, onComplete: (Boolean, String?) -> Unit = { _, _ -> }) {
        // The pending id is tracked instead of a boolean, so the UI can mark which row is closing.
        // Any exit in progress blocks further exits.
        if (_state.value.exitingTradeId != null) return

        viewModelScope.launch {
            _state.update { it.copy(exitingTradeId = ideaId, error = null) }
            try {
                val result = repository.closeIdea(ideaId)
                // The idea-service close is tried only when the repository returned a failure
                // result. Exceptions go straight to the catch block.
                if (result.isSuccess) {
                    _state.update { it.copy(exitingTradeId = null, tradeActionSuccess = "Position squared off successfully") }
                    loadSummary()
                    onComplete(true, null)
                } else {
                    // Fallback close through the idea service
                    val fallbackResp = ideaService.closeIdea(ideaId)
                    if (fallbackResp.isSuccessful) {
                        _state.update { it.copy(exitingTradeId = null, tradeActionSuccess = "Position squared off successfully") }
                        loadSummary()
                        onComplete(true, null)
                    } else {
                        // The message prefers the repository's exception, then the fallback
                        // response's error body, then a fixed text.
                        val errMsg = result.exceptionOrNull()?.message
                            ?: fallbackResp.errorBody()?.string()
                            ?: "Failed to close position"
                        _state.update { it.copy(exitingTradeId = null, error = errMsg) }
                        onComplete(false, errMsg)
                    }
                }
            } catch (e: Exception) {
                // An exception in either close path clears the pending id, so later exits are not
                // blocked.
                _state.update { it.copy(exitingTradeId = null, error = e.message ?: "Failed to close position") }
                onComplete(false, e.message)
            }
        }
    }

    /** Closes every open idea of this fund in one call. */
    fun squareOffAll(onComplete: (Boolean, String?) -> Unit = { _, _ -> }) {
        // A running bulk close or a blank fund id makes this call a no-op.
        if (_state.value.isClosingAll || fundId.isBlank()) return
        viewModelScope.launch {
            _state.update { it.copy(isClosingAll = true, error = null) }
            try {
                val resp = ideaService.closeAllIdeas(mapOf("fundId" to fundId))
                if (resp.isSuccessful) {
                    // A missing or non-numeric "closed" field counts as 0, which produces the "No
                    // open positions" message instead of "0 positions squared off".
                    val closed = (resp.body()?.get("closed") as? Number)?.toInt() ?: 0
                    _state.update { it.copy(
                        isClosingAll = false,
                        tradeActionSuccess = if (closed > 0) "$closed positions squared off" else "No open positions to close"
                    ) }
                    loadSummary()
                    onComplete(true, null)
                } else {
                    val err = resp.errorBody()?.string() ?: "Failed to square off all positions"
                    _state.update { it.copy(isClosingAll = false, error = err) }
                    onComplete(false, err)
                }
            } catch (e: Exception) {
                _state.update { it.copy(isClosingAll = false, error = e.message ?: "Failed to square off all") }
                onComplete(false, e.message)
            }
        }
    }

    /**
     * The UI calls this after showing a success message so the same message is not shown again.
     */
    fun dismissTradeSuccess() {
        _state.update { it.copy(tradeActionSuccess = null) }
    }
}
