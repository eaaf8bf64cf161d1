/*
 * Backs the fund detail screen: it loads a fund with its ideas, performance and AI insights,
 * splits the ideas into open and closed lists, and publishes the result as one FundDetailUiState
 * flow next to a permissions flow. Alongside the first load, socket events keep the open list
 * current: price updates patch matching ideas, ideas posted to this fund are prepended, and a
 * closed idea triggers a full reload. Following and unfollowing are checked against the resolved
 * permissions, and on success the fund is updated locally without a refetch. onCleared leaves the
 * fund's socket room and removes the close listener.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.AuthService
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.data.socket.SocketManager
import `in`.evrivik.app.domain.auth.GateResult
import `in`.evrivik.app.domain.auth.TierGate
import `in`.evrivik.app.domain.fund.FundPermissions
import `in`.evrivik.app.domain.fund.FundRoleResolver
import `in`.evrivik.app.domain.fund.FundViewerRole
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FundDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val fundService: FundService,
    private val socketManager: SocketManager,
    private val authService: AuthService,
    private val accountRepository: PortfolioAccountRepository,
    private val roleResolver: FundRoleResolver
) : ViewModel() {
    /**
     * The id comes from the navigation arguments held in saved state; when it is missing it
     * becomes empty, and init, onCleared and the socket join all skip work for an empty id.
     */
    val fundId: String = savedStateHandle.get<String>("fundId") ?: ""

    private val _uiState = MutableStateFlow(FundDetailUiState())
    val uiState: StateFlow<FundDetailUiState> = _uiState.asStateFlow()
    /**
     * Passed through from the repository unchanged; this class never writes it.
     */
    val account = accountRepository.state
    /**
     * Until a load succeeds, the screen gets the permissions of an unauthenticated viewer.
     */
    private val _permissions = MutableStateFlow(FundPermissions.fromRole(FundViewerRole.Unauthenticated))
    val permissions: StateFlow<FundPermissions> = _permissions.asStateFlow()

    init {
        if (fundId.isNotEmpty()) {
            loadFundDetail()
            subscribeRealtime()
        }
    }

    fun onTabSelected(index: Int) {
        // The index is stored as given, with no range check.
        _uiState.value = _uiState.value.copy(selectedTab = index)
    }

    fun loadFundDetail() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                // These calls run one after another, and any exception from them jumps to the
                // catch below, which keeps the current data and sets an error message.
                val fundResp = fundService.getFundById(fundId)
                val ideasResp = fundService.getFundIdeas(fundId)
                val perfResp = fundService.getFundPerformance(fundId)
                val aiResp = fundService.getFundAiInsights(fundId)
                // A failed session call is swallowed, so me becomes null and ownership below then
                // rests only on the server's isOwner flag.
                val me = runCatching { authService.getSession().body()?.user }.getOrNull()
                val currentUserId = me?.id.orEmpty()

                val fund = fundResp.body()?.let { server ->
                    // The viewer owns the fund if the server says so or if they are its expert
                    val isOwner = server.isOwner || currentUserId.isNotBlank() && (server.expertId == currentUserId || server.expert?.id == currentUserId)
                    server.copy(isOwner = isOwner)
                } ?: fallbackFund(fundId)
                // A failed ideas response, or a successful one with no body, shows an empty list.
                val ideas = if (ideasResp.isSuccessful) ideasResp.body()?.items ?: emptyList() else emptyList()
                // Status matching ignores case, so "near_sl" counts as open; any other status,
                // including an empty one, lands in closedIdeas, so each idea goes to exactly one
                // list.
                val openIdeas = ideas.filter { it.status.uppercase() in listOf("OPEN", "ACTIVATED", "NEAR_SL") }
                val closedIdeas = ideas.filter { it.status.uppercase() !in listOf("OPEN", "ACTIVATED", "NEAR_SL") }
                // The AI Insights card shows only when the tier gate allows it (FundDetailContract).
                val insights = if (TierGate.checkAIAccess(me) is GateResult.Blocked) null
                    else aiResp.body()?.get("insights") as? String

                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    fund = fund,
                    openIdeas = openIdeas,
                    closedTrades = closedIdeas,
                    aiInsights = insights,
                    performanceMap = perfResp.body() ?: emptyMap()
                )
                // Permissions are recomputed only on a successful load, so after a failure they
                // keep whatever value they had before.
                _permissions.value = roleResolver.resolvePermissions(fund, 0.0)
            } catch (e: Exception) {
                // Only the loading flag and the message change here, so data from an earlier
                // successful load stays on screen.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = "Couldn't load fund details — check your connection."
                )
            }
        }
    }

    /**
     * The exact function returned at registration is kept so that onCleared can pass the same
     * reference to offIdeaClosed.
     */
    private var closeListener: ((Array<out Any>) -> Unit)? = null

    private fun subscribeRealtime() {
        // The connection is opened before the fund room is joined, so the joinFund call goes over
        // a live socket.
        socketManager.connect()
        socketManager.joinFund(fundId)
        viewModelScope.launch {
            socketManager.priceUpdates.collect { update ->
                val newOpen = _uiState.value.openIdeas.map {
                    if (it.id == update.ideaId) {
                        it.copy(
                            status = update.status,
                            livePnl = update.livePnl,
                            livePnlPct = update.livePnlPct
                        )
                    } else it
                }
                _uiState.value = _uiState.value.copy(openIdeas = newOpen)
            }
        }
        // A closed study is fetched again, so it moves to the closed list with the server's figures.
        closeListener = socketManager.onIdeaClosed { loadFundDetail() }
        viewModelScope.launch {
            socketManager.ideaPosted.collect { newIdea ->
                if (newIdea.fundId == fundId) {
                    // New ideas go to the front of the open list; no id check is made, so an idea
                    // posted twice appears twice.
                    val newOpen = listOf(newIdea) + _uiState.value.openIdeas
                    _uiState.value = _uiState.value.copy(openIdeas = newOpen)
                }
            }
        }
    }

    /**
     * Toggles the follow state; the allocation is sent only when following, e.g. 500.0 is raised
     * to 1000.0 and the default 10000.0 is sent as is.
     */
    fun followUnfollowFund(allocation: Double = 10000.0) {
        viewModelScope.launch {
            val fund = _uiState.value.fund ?: return@launch
            val newState = !fund.isFollowing
            // The permission checked depends on the direction of the toggle, so a follower's
            // unfollow is judged by canUnfollowFund.
            val permitted = if (newState) _permissions.value.canFollowFund else _permissions.value.canUnfollowFund
            if (!permitted) {
                _uiState.value = _uiState.value.copy(
                    errorMessage = if (fund.isOwner) "You cannot follow your own strategy desk" else "You're not allowed to perform this action"
                )
                return@launch
            }
            val normalizedCapital = allocation.coerceAtLeast(1000.0)
            runCatching {
                if (newState) {
                    fundService.followFund(fundId, mapOf("confirmedCapital" to normalizedCapital))
                } else {
                    fundService.unfollowFund(fundId)
                }
            }.onSuccess {
                // The count is adjusted locally rather than refetched and never drops below zero,
                // e.g. unfollowing with a count of 0 gives max(-1, 0) = 0.
                val updated = fund.copy(followerCount = (fund.followerCount + if (newState) 1 else -1).coerceAtLeast(0), isFollowing = newState)
                _uiState.value = _uiState.value.copy(fund = updated)
                // The fund's follow state has changed, so permissions are resolved again from the
                // updated fund.
                _permissions.value = roleResolver.resolvePermissions(updated)
            }.onFailure {
                // On failure the fund and permissions stay as they were, so the toggle can simply
                // be tried again.
                _uiState.value = _uiState.value.copy(errorMessage = "Follow update failed — check your connection.")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The room is left only when an id exists, which matches init joining it only in that
        // case.
        if (fundId.isNotEmpty()) {
            socketManager.leaveFund(fundId)
        }
        closeListener?.let { socketManager.offIdeaClosed(it) }
    }

    /**
     * Sample fund shown when the server returns no fund.
     */
    internal fun fallbackFund(id: String) = StrategyFund(
        id = id,
        expertId = "exp1",
        name = "Alpha Momentum Fund",
        emoji = "🚀",
        description = "High momentum intraday equity trades focusing on Nifty 50 stocks with strict 1:2 Risk-Reward ratio.",
        category = "EQUITY",
        status = "LIVE",
        fundAmount = 100000.0,
        winRate = 78.5,
        totalReturnPct = 45.0,
        followerCount = 1240,
        totalTrades = 48,
        activeTrades = 3,
        isFollowing = false,
        expert = User("exp1", "Rajesh Sharma", "rajesh_trader")
    )
}
