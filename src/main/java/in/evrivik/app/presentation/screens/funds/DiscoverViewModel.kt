/*
 * Backs the fund discovery screen. It loads the fund list, the signed-in user, the user's
 * owned-fund count and account cash into one DiscoverUiState flow, and derives filteredFunds from
 * allFunds plus the search, category, sort and sheet filters. Each change to allFunds or to those
 * inputs ends in applyCurrentFilters, which rebuilds filteredFunds from scratch. Following has two
 * routes: onFollowButtonClick opens a modal that confirmFollow completes, while toggleFollow flips
 * the state directly. Both routes update the list optimistically, call the server, and then either
 * reload cash from the account repository or restore the earlier fund and set errorMessage.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.domain.auth.GateResult
import `in`.evrivik.app.domain.auth.TierGate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

/**
 * Built by Hilt with the fund and user APIs and the account repository. All screen state lives in
 * _uiState, and loading starts as soon as an instance is created.
 */
@HiltViewModel
class DiscoverViewModel @Inject constructor(
    private val fundService: FundService,
    private val userService: UserService,
    private val accountRepository: PortfolioAccountRepository,
) : ViewModel() {

    /**
     * Every method replaces this value with a copy, so fields not named in a copy keep their last
     * value. filteredFunds is written only by applyCurrentFilters.
     */
    private val _uiState = MutableStateFlow(DiscoverUiState(allFunds = emptyList(), filteredFunds = emptyList()))
    val uiState: StateFlow<DiscoverUiState> = _uiState.asStateFlow()

    init {
        // Runs once per ViewModel. Later loads happen only when a caller invokes loadFunds again.
        loadFunds()
    }

    /**
     * Fetches up to 50 funds, the current user, the owned-fund count and refreshed cash, then
     * writes them in one state update. Any exception that escapes leaves an empty list and keeps
     * the earlier balance, user id and canCreateFund.
     */
    fun loadFunds(isRefresh: Boolean = false) {
        viewModelScope.launch {
            // isRefresh only decides which spinner flag is raised. Both flags are cleared together
            // on success and on failure.
            if (isRefresh) {
                _uiState.value = _uiState.value.copy(isRefreshing = true)
            } else {
                _uiState.value = _uiState.value.copy(isLoading = true)
            }

            try {
                // REAL funds only (BRAIN.md §13). If the endpoint fails or is empty we
                // show an honest empty state — we never fabricate fund/expert performance.
                val response = fundService.getFunds(null, limit = 50)
                // A non-2xx reply and a null body both give an empty list, not an error, so the
                // screen shows its empty state.
                val funds: List<StrategyFund> = if (response.isSuccessful) {
                    response.body()?.items ?: emptyList()
                } else {
                    emptyList()
                }

                // Who am I? (own-fund guard for Follow) + canonical account cash (SOURCE OF
                // TRUTH is the portfolio ledger, NOT a hardcoded seed).
                val me = runCatching { userService.getMe() }.getOrNull()?.takeIf { it.isSuccessful }?.body()
                // A thrown getMe or a non-2xx reply leaves me null. Then myId is null and no fund
                // is treated as the user's own.
                val myId = me?.id
                // Create Fund shows only while the tier gate allows one more desk of the user's own.
                val owned = runCatching { fundService.getMyFunds().body()?.items?.size }.getOrNull() ?: 0
                // join waits for the repository refresh to finish, so the cash read on the next
                // line is the refreshed value and not the previous one.
                accountRepository.refresh().join()
                val realBalance = accountRepository.state.value.cash

                // _uiState.value is read again after the network calls, so search or filter
                // changes made during loading survive this copy.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isRefreshing = false,
                    allFunds = funds,
                    userVirtualBalance = realBalance,
                    currentUserId = myId,
                    canCreateFund = TierGate.checkFundCreation(me, owned) == GateResult.Allowed,
                )
                // allFunds has changed, so filteredFunds must be rebuilt. Without this call the
                // screen keeps showing the old filtered list.
                applyCurrentFilters()
            } catch (e: Exception) {
                // Real-data-or-empty: on any error show the honest empty/error state.
                _uiState.value = _uiState.value.copy(isLoading = false, isRefreshing = false, allFunds = emptyList())
                applyCurrentFilters()
            }
        }
    }

    /**
     * Stores the query exactly as typed. Trimming and lowercasing happen only inside
     * applyCurrentFilters.
     */
    fun setSearchQuery(query: String) {
        _uiState.value = _uiState.value.copy(searchQuery = query)
        applyCurrentFilters()
    }

    /**
     * A category with no matching branch in applyCurrentFilters lets every fund through.
     */
    fun setCategory(category: String) {
        _uiState.value = _uiState.value.copy(selectedCategory = category)
        applyCurrentFilters()
    }

    /**
     * A sort name that is not recognised falls back to ordering by total return.
     */
    fun setSort(sort: String) {
        _uiState.value = _uiState.value.copy(selectedSort = sort)
        applyCurrentFilters()
    }

    /**
     * Only shows the sheet. Criteria take effect through applyFilters.
     */
    fun openFilterSheet() {
        _uiState.value = _uiState.value.copy(isFilterSheetOpen = true)
    }

    fun closeFilterSheet() {
        _uiState.value = _uiState.value.copy(isFilterSheetOpen = false)
    }

    /**
     * Replaces the whole criteria object and closes the sheet in a single update, then refilters.
     */
    fun applyFilters(newCriteria: FilterCriteria) {
        _uiState.value = _uiState.value.copy(
            isFilterSheetOpen = false,
            filterCriteria = newCriteria
        )
        applyCurrentFilters()
    }

    /**
     * Resets the chip, the sort and the sheet criteria, but leaves searchQuery as it is.
     */
    fun resetFilters() {
        _uiState.value = _uiState.value.copy(
            selectedCategory = "All",
            selectedSort = "Top ROI",
            isFilterSheetOpen = false,
            filterCriteria = FilterCriteria()
        )
        applyCurrentFilters()
    }

    /**
     * Blocks the user's own fund, unfollows a fund already followed, and otherwise opens the
     * follow modal with a suggested allocation.
     */
    fun onFollowButtonClick(fund: StrategyFund) {
        // You can't follow your own desk. Surface a clear cue instead of opening a follow modal.
        if (fund.expertId.isNotEmpty() && fund.expertId == _uiState.value.currentUserId) {
            _uiState.value = _uiState.value.copy(
                errorMessage = "This is your own desk — manage it from the Manager tab."
            )
            return
        }
        // A fund that is already followed skips the modal and goes straight to toggleFollow, which
        // then unfollows it.
        if (fund.isFollowing) {
            // Already following: Unfollow directly
            toggleFollow(fund.id)
        } else {
            // Compute initial allocated virtual margin (full fund amount, constrained by user's wallet)
            val rawAllocation = if (fund.fundAmount > 0) fund.fundAmount else 50000.0
            // The wallet cap is applied first and the minimum last, so the minimum wins. Example:
            // fund 150,000, wallet 100,000, minimum 1,000 gives 100,000; a wallet of 500 gives
            // 1,000, which confirmFollow then rejects as over the balance.
            val allocatedMargin = rawAllocation
                .coerceAtMost(_uiState.value.userVirtualBalance)
                .coerceAtLeast(_uiState.value.minFollowAllocation)

            // A non-null selectedFundForFollow is what opens the modal. The disclaimer flag resets
            // each time the modal opens.
            _uiState.value = _uiState.value.copy(
                selectedFundForFollow = fund,
                followAllocatedMargin = allocatedMargin,
                isDisclaimerAgreed = false
            )
        }
    }

    /**
     * Closes the modal without touching the list.
     */
    fun dismissFollowModal() {
        _uiState.value = _uiState.value.copy(selectedFundForFollow = null)
    }

    /**
     * Accepts any amount. Range checks happen only in confirmFollow.
     */
    fun setFollowAllocatedMargin(amount: Double) {
        _uiState.value = _uiState.value.copy(followAllocatedMargin = amount)
    }

    fun setDisclaimerAgreed(agreed: Boolean) {
        _uiState.value = _uiState.value.copy(isDisclaimerAgreed = agreed)
    }

    /**
     * Validates the modal's amount, applies an optimistic follow with success data, then confirms
     * with the server and reverts on a genuine rejection.
     */
    fun confirmFollow() {
        // Does nothing when no modal is open.
        val fund = _uiState.value.selectedFundForFollow ?: return
        val allocated = _uiState.value.followAllocatedMargin
        val minAlloc = _uiState.value.minFollowAllocation
        val balance = _uiState.value.userVirtualBalance

        // Both checks run before any state change, so a rejected amount leaves the modal and the
        // list untouched.
        if (allocated < minAlloc) {
            _uiState.value = _uiState.value.copy(errorMessage = "Minimum allocation is ₹1,000.")
            return
        }
        if (allocated > balance) {
            _uiState.value = _uiState.value.copy(errorMessage = "Allocation exceeds your available virtual margin.")
            return
        }

        // 1. Calculate Virtual Balances post participation
        val newBalance = (balance - allocated).coerceAtLeast(0.0)
        // Multiplier is the allocation's share of the fund's amount. Example: 50,000 against
        // 200,000 gives 0.25, and a balance of 80,000 leaves 30,000 remaining. A fund amount of
        // zero gives 1.0.
        val multiplier = if (fund.fundAmount > 0) allocated / fund.fundAmount else 1.0

        // Optimistic follow-count bump shown immediately; the server is the source of truth.
        val newFollowerCount = fund.followerCount + 1
        // fund is the snapshot taken when the modal opened, so the bump applies to that copy and
        // not to the current list entry.
        val updatedFund = fund.copy(
            followerCount = newFollowerCount,
            isFollowing = true
        )

        // 5. Update ViewModel UI State
        val updatedList = _uiState.value.allFunds.map {
            // Only the matching id is swapped. If a reload dropped this fund, the list is left as
            // it is.
            if (it.id == fund.id) updatedFund else it
        }

        // userVirtualBalance is not lowered here. remainingBalance appears only in
        // followSuccessData until refreshVirtualBalance loads the server figure.
        _uiState.value = _uiState.value.copy(
            allFunds = updatedList,
            selectedFundForFollow = null,
            followSuccessData = FollowSuccessData(
                fund = updatedFund,
                allocatedMargin = allocated,
                availableBalance = balance,
                remainingBalance = newBalance,
                copyMultiplier = multiplier
            ),
            followSuccessMessage = "Successfully followed ${fund.name} with ₹${allocated.toInt()} virtual margin reserved for practice trades!"
        )
        applyCurrentFilters()

        // 6. Server-authoritative follow. Real-data-or-empty (BRAIN.md §13): there is no
        //    fake-success path — a rejected follow is REVERTED and truthfully surfaced.
        viewModelScope.launch {
            // runCatching turns a thrown request into null, which takes the same failure path as a
            // non-2xx reply.
            val followResponse = runCatching {
                fundService.followFund(
                    fund.id,
                    mapOf("confirmedCapital" to allocated, "autoMirror" to true),
                )
            }.getOrNull()
            if (followResponse != null && followResponse.isSuccessful) {
                // Server confirmed: pull the now-deducted balance into the state only here, after success.
                refreshVirtualBalance()
            } else {
                // Null when the call threw or the error body yielded no text.
                val serverMsg = followResponse?.let { extractErrorMessage(it) }
                // Recover a stale local state: the server already has the follow (error says
                // "Already following…") — sync instead of reverting a real fund, then reconcile
                // the singleton from the server-confirmed ledger.
                if (serverMsg?.contains("Already following", ignoreCase = true) == true) {
                    // Keeps the optimistic follow and its success message, and only reloads cash
                    // and identity.
                    refreshVirtualBalance()
                    return@launch
                }
                // Genuine rejection: REVERT the optimistic follower bump + surface the server reason.
                _uiState.value = _uiState.value.copy(
                    allFunds = _uiState.value.allFunds.map { if (it.id == fund.id) fund else it },
                    followSuccessData = null,
                    followSuccessMessage = null,
                    errorMessage = serverMsg ?: "Couldn't complete follow — reverted. Check your connection.",
                )
                // allFunds was restored to the snapshot, so filteredFunds must be rebuilt from it.
                applyCurrentFilters()
            }
        }
    }

    /**
     * Clears the same two fields as clearSuccessData, so either call dismisses the success view.
     */
    fun clearSuccessMessage() {
        _uiState.value = _uiState.value.copy(followSuccessData = null, followSuccessMessage = null)
    }

    /**
     * Identical in effect to clearSuccessMessage.
     */
    fun clearSuccessData() {
        _uiState.value = _uiState.value.copy(followSuccessData = null, followSuccessMessage = null)
    }

    fun clearFollowError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    /**
     * Flips follow state for a fund in the list, applies the change optimistically, then asks the
     * server to follow or unfollow.
     */
    fun toggleFollow(fundId: String) {
        // An id not in allFunds does nothing.
        val fundCurrent = _uiState.value.allFunds.find { it.id == fundId } ?: return
        // Guard: never follow your own desk.
        if (fundCurrent.expertId.isNotEmpty() && fundCurrent.expertId == _uiState.value.currentUserId) {
            _uiState.value = _uiState.value.copy(errorMessage = "This is your own desk — manage it from the Manager tab.")
            return
        }
        val newFollowing = !fundCurrent.isFollowing
        // Example: following at 10 shows 11; unfollowing at 0 stays at 0 instead of going
        // negative.
        val newCount = if (newFollowing) fundCurrent.followerCount + 1 else (fundCurrent.followerCount - 1).coerceAtLeast(0)

        // Optimistic update — shown immediately, then CONFIRMED (or reverted) by the server below
        // (BRAIN.md §13: follow state must be server-authoritative, not client-fabricated).
        _uiState.value = _uiState.value.copy(
            allFunds = _uiState.value.allFunds.map { f ->
                if (f.id == fundId) f.copy(followerCount = newCount, isFollowing = newFollowing) else f
            }
        )
        // Refiltering here lets a Most Followed sort reorder the card right away.
        applyCurrentFilters()

        // Real follow/unfollow. On success, refresh the balance and identity. On failure,
        // revert the optimistic state and surface an error.
        viewModelScope.launch {
            // Allocation sent when following: 10% of the fund amount, capped by the wallet,
            // but never below the minimum allocation.
            val allocation = (fundCurrent.fundAmount * 0.10)
                .coerceAtMost(_uiState.value.userVirtualBalance)
                .coerceAtLeast(_uiState.value.minFollowAllocation)
            // The allocation is sent only when following. Example: a fund of 200,000 gives 20,000,
            // and a wallet of 15,000 cuts that to 15,000. A fund of 5,000 gives 500, which is
            // raised to the minimum.
            val response = runCatching {
                if (newFollowing) {
                    fundService.followFund(fundId, mapOf("confirmedCapital" to allocation, "autoMirror" to true))
                } else {
                    fundService.unfollowFund(fundId)
                }
            }.getOrNull()
            // Success keeps the optimistic toggle and replaces the balance with the repository's
            // refreshed cash.
            if (response != null && response.isSuccessful) {
                // Reconcile the singleton balance from SERVER truth, not the client estimate.
                refreshVirtualBalance()
            } else {
                val serverMsg = response?.let { extractErrorMessage(it) }
                // Stale local state recovery: server already has the follow → sync, don't revert.
                if (newFollowing && serverMsg?.contains("Already following", ignoreCase = true) == true) {
                    refreshVirtualBalance()
                } else {
                    // Genuine failure → revert the optimistic toggle + surface the server reason.
                    _uiState.value = _uiState.value.copy(
                        allFunds = _uiState.value.allFunds.map { f ->
                            if (f.id == fundId) fundCurrent else f
                        },
                        errorMessage = serverMsg ?: "Follow update failed — reverted.",
                    )
                    // Rebuilds filteredFunds after restoring fundCurrent, the copy taken before
                    // the toggle.
                    applyCurrentFilters()
                }
            }
        }
    }

    /** Pull the server-confirmed account cash + identity into the singleton after a real follow. */
    private suspend fun refreshVirtualBalance() {
        // Waits for the repository refresh before reading cash, the same way loadFunds does.
        accountRepository.refresh().join()
        // If getMe fails, the previously known user id is kept instead of being cleared.
        val me = runCatching { userService.getMe() }.getOrNull()?.takeIf { it.isSuccessful }?.body()
        _uiState.value = _uiState.value.copy(
            userVirtualBalance = accountRepository.state.value.cash,
            currentUserId = me?.id ?: _uiState.value.currentUserId,
        )
    }

    /** Pull a human message out of a failed Retrofit response body ({"error": …}, else the raw text). */
    private fun extractErrorMessage(response: Response<*>): String? {
        // errorBody().string() reads and consumes the OkHttp body, so it can only be read once per
        // response. A read failure or a missing body returns null.
        val raw = runCatching { response.errorBody()?.string() }.getOrNull() ?: return null
        // Example: {"error":"Already following"} yields that text. Non-JSON, a missing or blank
        // error key, or a parse failure falls back to the raw body cut to 120 characters, and a
        // blank body gives null.
        return runCatching { JSONObject(raw).optString("error").takeIf { it.isNotBlank() } }.getOrNull()
            ?: raw.take(120).takeIf { it.isNotBlank() }
    }

    /**
     * Rebuilds filteredFunds from allFunds in this order: search, category chip, sheet criteria,
     * sort. It writes nothing else.
     */
    private fun applyCurrentFilters() {
        val state = _uiState.value
        // The query is normalised once here, and each fund field is lowercased before contains, so
        // matching is a case-insensitive substring test.
        val query = state.searchQuery.trim().lowercase()
        val category = state.selectedCategory
        val criteria = state.filterCriteria
        val sort = state.selectedSort

        // Each step narrows the previous result. An empty allFunds stays empty through every step.
        var resultList = state.allFunds

        // 1. Filter by text search
        if (query.isNotEmpty()) {
            // A null description or expert field counts as no match rather than failing.
            resultList = resultList.filter { fund ->
                fund.name.lowercase().contains(query) ||
                fund.category.lowercase().contains(query) ||
                (fund.description?.lowercase()?.contains(query) == true) ||
                (fund.expert?.name?.lowercase()?.contains(query) == true) ||
                (fund.expert?.handle?.lowercase()?.contains(query) == true)
            }
        }

        // 2. Filter by category chip
        if (category != "All") {
            // Categories are matched by case-insensitive substring. So "COMMODIT" covers both
            // "COMMODITY" and "COMMODITIES", and one fund can appear under more than one chip.
            resultList = when (category) {
                "F&O" -> resultList.filter { it.category.contains("FNO", true) || it.category.contains("OPTION", true) || it.category.contains("FUTURES", true) || it.category.contains("SCALP", true) || it.category.contains("HEDGING", true) || it.category.contains("MOMENTUM", true) }
                "Equity" -> resultList.filter { it.category.contains("EQUITY", true) || it.category.contains("CASH", true) || it.category.contains("BREAKOUT", true) }
                "Commodities" -> resultList.filter { it.category.contains("COMMODIT", true) || it.category.contains("GOLD", true) || it.category.contains("CRUDE", true) }
                "High Win Rate" -> resultList.filter { it.winRate >= 70.0 }
                "Active Signals" -> resultList.filter { it.activeTrades > 0 }
                else -> resultList
            }
        }

        // 3. Filter by sliders/toggles
        if (criteria.minWinRate > 0) {
            // A value of zero turns a threshold off. When a threshold is on, it is inclusive.
            resultList = resultList.filter { it.winRate >= criteria.minWinRate }
        }
        if (criteria.minRoi > 0) {
            resultList = resultList.filter { it.totalReturnPct >= criteria.minRoi }
        }
        if (criteria.activeTradesOnly) {
            // Uses the same test as the Active Signals chip, so combining the two changes nothing.
            resultList = resultList.filter { it.activeTrades > 0 }
        }
        if (criteria.verifiedOnly) {
            // Passes a fund that has any non-blank expert badge, or one without a badge whose
            // winRate is at least 75.
            resultList = resultList.filter { 
                (it.expert?.badge?.isNotBlank() == true) || it.winRate >= 75.0 
            }
        }

        // 4. Sort results
        resultList = when (sort) {
            "Top ROI" -> resultList.sortedByDescending { it.totalReturnPct }
            "Win Rate" -> resultList.sortedByDescending { it.winRate }
            "Active Trades" -> resultList.sortedByDescending { it.activeTrades }
            "Most Followed" -> resultList.sortedByDescending { it.followerCount }
            else -> resultList.sortedByDescending { it.totalReturnPct }
        }

        // sortedByDescending is stable, so funds with equal keys keep their allFunds order.
        _uiState.value = _uiState.value.copy(filteredFunds = resultList)
    }

    // ----- HELPER INITIAL MARKETPLACE DATA -----
    @Deprecated("Fabricated marketplace data — violates BRAIN.md §13 (DATA INTEGRITY). Render the honest empty state instead.")
    private fun initialMarketplaceFunds(): List<StrategyFund> {
        return listOf(
            StrategyFund(
                id = "1",
                expertId = "exp1",
                name = "BankNifty Scalper Pro",
                emoji = "⚡",
                description = "High-speed 0-DTE option buying in BankNifty with strict 20-point stop loss & 1:2.8 risk-to-reward.",
                category = "FNO",
                status = "LIVE",
                fundAmount = 150000.0,
                minRrRatio = 2.8,
                maxPctPerTrade = 4.0,
                totalReturnPct = 245000.0,
                winRate = 84.5,
                followerCount = 1840,
                activeTrades = 82,
                isFollowing = false,
                expert = User(id = "exp1", name = "Vikram Aditya", handle = "vikram_scalper", role = "EXPERT")
            ),
            StrategyFund(
                id = "2",
                expertId = "exp2",
                name = "Alpha Momentum Desk",
                emoji = "🚀",
                description = "Intraday high-momentum breakout strategy focusing on Nifty 50 & high-beta large cap stocks.",
                category = "EQUITY",
                status = "LIVE",
                fundAmount = 100000.0,
                minRrRatio = 2.2,
                maxPctPerTrade = 5.0,
                totalReturnPct = 162000.0,
                winRate = 78.5,
                followerCount = 1420,
                activeTrades = 54,
                isFollowing = false,
                expert = User(id = "exp2", name = "Rajesh Sharma", handle = "rajesh_trader", role = "EXPERT", badge = "Top Ranked")
            ),
            StrategyFund(
                id = "3",
                expertId = "exp3",
                name = "Nifty Theta Harvester",
                emoji = "🎯",
                description = "Systematic non-directional option selling & credit spreads exploiting weekly expiry time decay.",
                category = "FNO",
                status = "LIVE",
                fundAmount = 250000.0,
                minRrRatio = 1.8,
                maxPctPerTrade = 3.5,
                totalReturnPct = 330000.0,
                winRate = 88.0,
                followerCount = 980,
                activeTrades = 41,
                isFollowing = false,
                expert = User(id = "exp3", name = "Priya Sundaram", handle = "priya_options", role = "EXPERT", badge = "Quant Pro")
            ),
            StrategyFund(
                id = "4",
                expertId = "exp4",
                name = "Crude & Commodity Titans",
                emoji = "🛢️",
                description = "MCX intraday Crude Oil, Natural Gas & Gold momentum signals aligned with global inventory cues.",
                category = "COMMODITY",
                status = "LIVE",
                fundAmount = 200000.0,
                minRrRatio = 2.4,
                maxPctPerTrade = 5.0,
                totalReturnPct = 278000.0,
                winRate = 72.0,
                followerCount = 650,
                activeTrades = 38,
                isFollowing = false,
                expert = User(id = "exp4", name = "Amit Kumar", handle = "amit_quant", role = "EXPERT", badge = "MCX Specialist")
            ),
            StrategyFund(
                id = "5",
                expertId = "exp5",
                name = "Midcap Gamma Hunter",
                emoji = "🔥",
                description = "Explosive intraday breakouts in top Nifty Midcap 100 components using VWAP + order flow analysis.",
                category = "EQUITY",
                status = "LIVE",
                fundAmount = 80000.0,
                minRrRatio = 2.5,
                maxPctPerTrade = 4.5,
                totalReturnPct = 126000.0,
                winRate = 76.8,
                followerCount = 1120,
                activeTrades = 67,
                isFollowing = false,
                expert = User(id = "exp5", name = "Rohan Mehta", handle = "rohan_gamma", role = "EXPERT", badge = "SEBI Verified")
            ),
            StrategyFund(
                id = "6",
                expertId = "exp6",
                name = "Titan Institutional Flow",
                emoji = "🏦",
                description = "FII & DII bulk block deal replication algorithm tracking institutional accumulation zones.",
                category = "EQUITY",
                status = "LIVE",
                fundAmount = 300000.0,
                minRrRatio = 3.0,
                maxPctPerTrade = 3.0,
                totalReturnPct = 412000.0,
                winRate = 81.2,
                followerCount = 2150,
                activeTrades = 94,
                isFollowing = false,
                expert = User(id = "exp6", name = "Ananya Deshmukh", handle = "ananya_fii", role = "EXPERT", badge = "Chartered Tech")
            )
        )
    }
}
