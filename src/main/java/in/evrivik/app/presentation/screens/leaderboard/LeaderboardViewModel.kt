/*
 * Builds the leaderboard screen state from expert, trader and fund rankings plus the current
 * user's profile, fetched concurrently with an 8-second cap each. It then adds the portfolio win
 * rate and account return into one LeaderboardUiState. State lives in _uiState and is exposed
 * read-only through uiState, and every update is a copy of the current value. Failures and
 * timeouts become empty lists or zeros rather than errors.
 */
package `in`.evrivik.app.presentation.screens.leaderboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.models.LeaderboardUser
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class LeaderboardViewModel @Inject constructor(
    private val fundService: FundService,
    private val userService: UserService,
    private val accountRepository: PortfolioAccountRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LeaderboardUiState())
    val uiState: StateFlow<LeaderboardUiState> = _uiState.asStateFlow()

    /**
     * Loading starts as soon as the view model is created; calling loadLeaderboard again reloads
     * the data.
     */
    init { loadLeaderboard() }

    /**
     * Only records the tab in state; it does not trigger a reload.
     */
    fun setSelectedTab(tab: Int) { _uiState.value = _uiState.value.copy(selectedTab = tab) }

    fun loadLeaderboard() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            // A timeout yields null from withTimeoutOrNull, and a thrown error yields null from
            // runCatching, so each of the four requests ends as either a response or null.
            val experts = async { runCatching { withTimeoutOrNull(8000L) { fundService.getExpertLeaderboard() } }.getOrNull() }
            val traders = async { runCatching { withTimeoutOrNull(8000L) { fundService.getTraderLeaderboard() } }.getOrNull() }
            val funds = async { runCatching { withTimeoutOrNull(8000L) { fundService.getFundLeaderboard() } }.getOrNull() }
            val me = async { runCatching { withTimeoutOrNull(8000L) { userService.getMe() } }.getOrNull() }

            // All four requests have already started, so awaiting them in order costs only as long
            // as the slowest one.
            val expertsResponse = experts.await()
            val tradersResponse = traders.await()
            val fundsResponse = funds.await()
            val meResponse = me.await()
            val mine = meResponse?.body()
            val expertList = expertsResponse?.body().orEmpty().map { it.sanitize() }
            val traderList = tradersResponse?.body().orEmpty().map { it.sanitize() }
            // Raw fund maps without a string id are dropped. Other fields fall back to defaults,
            // and followerCount prefers _count.followers, then followerCount, then 0.
            val fundList = fundsResponse?.body().orEmpty().mapNotNull { raw ->
                val id = raw["id"] as? String ?: return@mapNotNull null
                FundLeader(
                    id = id,
                    name = raw["name"] as? String ?: "Fund",
                    emoji = (raw["emoji"] as? String).orEmpty().ifBlank { "📈" },
                    expertHandle = ((raw["expert"] as? Map<*, *>)?.get("handle") as? String) ?: "expert",
                    totalReturnPct = (raw["totalReturnPct"] as? Number)?.toDouble() ?: 0.0,
                    winRate = (raw["winRate"] as? Number)?.toDouble() ?: 0.0,
                    followerCount = ((raw["_count"] as? Map<*, *>)?.get("followers") as? Number)?.toInt()
                        ?: (raw["followerCount"] as? Number)?.toInt() ?: 0,
                )
            }
            // Experts are searched before traders and the first match by id or handle wins; with
            // no match the rank is 0.
            val myRank = (expertList + traderList).firstOrNull { it.user.id == mine?.id || it.user.handle == mine?.handle }?.rank ?: 0
            // Falls back to 0.0 on timeout, on an error, or when the body or its winRate is null.
            val myWinRate = runCatching { withTimeoutOrNull(8000L) { userService.getPortfolio().body()?.winRate } ?: 0.0 }.getOrDefault(0.0)
            accountRepository.refresh()
            val account = accountRepository.state.value
            // For example, a totalPnl of 1500 on a baseCapital of 10000 gives 15.0; a baseCapital
            // of zero or less gives 0.0.
            val returnPct = if (account.baseCapital > 0) (account.totalPnl / account.baseCapital) * 100 else 0.0
            // Computed before the fallback below is applied, so isEmpty can be true while experts
            // shows the fallback list.
            val empty = expertList.isEmpty() && traderList.isEmpty() && fundList.isEmpty()

            _uiState.value = _uiState.value.copy(
                isLoading = false,
                experts = expertList.ifEmpty { fallbackLeaderboard() },
                traders = traderList,
                fundLeaders = fundList,
                myRank = myRank,
                myXp = mine?.xpPoints ?: 0,
                myWinRate = myWinRate,
                myRoi = returnPct,
                isEmpty = empty,
            )
        }
    }

    // Entries from the server may arrive without a user; give them a placeholder built from the rank.
    private fun LeaderboardUser.sanitize(): LeaderboardUser {
        // For example, a user-less entry at rank 3 gets User("u3", "Trader 3", "trader3").
        return if (user == null) copy(user = User("u$rank", "Trader $rank", "trader$rank")) else this
    }

    /**
     * Shown only when the expert list comes back empty.
     */
    private fun fallbackLeaderboard() = listOf(
        LeaderboardUser(1, User("u1","Alpha Trader","alpha_pro"), 12400, 84.5, 142.0, 140),
        LeaderboardUser(2, User("u2","Beta Trader","beta_trader"), 9800, 79.2, 98.5, 95),
        LeaderboardUser(3, User("u3","Gamma Trader","gamma_edge"), 8500, 76.8, 84.2, 82),
        LeaderboardUser(4, User("u4","Delta Trader","delta_v"), 7200, 74.1, 68.0, 64),
        LeaderboardUser(5, User("u5","Epsilon Trader","epsilon_g"), 6100, 72.0, 54.5, 50),
    )
}
