/*
 * Drives the profile screens: the signed-in user's own profile, a public trader profile looked up
 * by handle, follow and unfollow, sign-out, and a virtual-capital reset. Each load runs on
 * viewModelScope and writes into one of three state flows. Own-profile loads use copy so that
 * fields owned by other loads survive. Public-profile and follow loads usually replace their state
 * whole. Creating the view model starts loadProfileData, which fetches the user first and then
 * starts the stats load and the own-funds load. Reset outcomes are sent once as strings on
 * resetEvents and are not stored in state.
 */
package `in`.evrivik.app.presentation.screens.profile

import `in`.evrivik.app.data.api.AuthService
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.api.IdeaService
import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.models.AccountProfileStats
import `in`.evrivik.app.data.models.AccountProfileUser
import `in`.evrivik.app.data.models.ProfileTopFund
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.TradeIdea
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.data.repository.CommunityRepository
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.data.repository.WalletRepository
import `in`.evrivik.app.data.socket.SocketManager
import `in`.evrivik.app.domain.auth.AuthManager
import `in`.evrivik.app.util.CredentialStore
import `in`.evrivik.app.util.FormatUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Optimistic follow/unfollow: flip the button + adjust the count
 * immediately (never below zero) and mark `isPending`.
 */
fun FollowUiState.optimisticToggle(): FollowUiState {
    // The new direction is the opposite of the current one, and it decides whether the count goes
    // up or down.
    val newFollowing = !isFollowing
    // A null count stays null. Otherwise 10 becomes 11 when following, and 0 stays 0 instead of -1
    // when unfollowing.
    val newCount = followerCount?.let { (it + (if (newFollowing) 1 else -1)).coerceAtLeast(0) }
    // Any earlier error is cleared so that an old message disappears when a new attempt starts.
    return copy(isFollowing = newFollowing, followerCount = newCount, isPending = true, error = null)
}

/**
 * Reconcile with the server response – server values win where present,
 * otherwise the current ones are kept.
 */
fun FollowUiState.reconcile(serverFollowing: Boolean?, serverCount: Int?): FollowUiState = copy(
    isFollowing   = serverFollowing  ?: isFollowing,
    followerCount = serverCount      ?: followerCount,
    isPending     = false,
    error         = null,
)

/**
 * Hilt builds this with the API services, repositories and session helpers it calls; none of them
 * are created here.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val userService: UserService,
    private val authService: AuthService,
    private val ideaService: IdeaService,
    private val cookieJar: PersistentCookieJar,
    private val credentialStore: CredentialStore,
    private val socketManager: SocketManager,
    private val accountRepository: PortfolioAccountRepository,
    private val walletRepository: WalletRepository,
    private val communityRepository: CommunityRepository,
    private val fundService: FundService,
    private val authManager: AuthManager
) : ViewModel() {

    // Own-profile state starts with isLoading true, so the screen shows loading before the first
    // fetch finishes.
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    // Follow state for the trader last loaded by loadFollowState; toggleFollow reads it and
    // updates it.
    private val _followState = MutableStateFlow(FollowUiState())
    val followState: StateFlow<FollowUiState> = _followState.asStateFlow()

    // Replaced whole by each loadPublicProfile call, so data from a previously viewed trader never
    // mixes into a new one.
    private val _publicProfile = MutableStateFlow(PublicProfileUiState())
    val publicProfile: StateFlow<PublicProfileUiState> = _publicProfile.asStateFlow()

    // Loading begins as soon as the view model is created, so the screen need not trigger the
    // first fetch.
    init {
        loadProfileData()
    }

    /** Loads the signed-in user, then the account stats and the user's own funds. */
    fun loadProfileData() {
        // The user step finishes before the stats and funds loads start. Those two then launch
        // their own coroutines and may finish in either order; each writes only its own fields.
        viewModelScope.launch {
            // isLoading is lowered after getMe. loadAccountProfile then raises it again for the
            // stats request and lowers it once more.
            _uiState.value = _uiState.value.copy(isLoading = true)
            // A failure or an empty body falls back to the locally cached identity.
            try {
                val response = userService.getMe()
                // An error status usually gives a null body, so it also selects the cached
                // identity, not only a thrown exception does.
                val user = response.body() ?: fallbackUser()
                // Only a real server body refreshes the cache, so the fallback's placeholders are
                // never written back into it.
                response.body()?.let { me ->
                    communityRepository.setCachedUser(me.id, me.name, me.handle)
                }
                // funds intentionally empty here — loadMyFunds() owns that list.
                _uiState.value = _uiState.value.copy(isLoading = false, user = user, myFunds = emptyList())
            } catch (e: Exception) {
                // No error message is set on failure; the screen shows the cached identity
                // instead.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    user = fallbackUser(),
                    myFunds = emptyList()
                )
            }
            // Account stats + top funds.
            loadAccountProfile()
            // The user's own funds.
            loadMyFunds()
        }
    }

    /** Load the viewer's OWN funds. On any failure → fail closed
     *  (empty list + myFundsError surfaced to the UI) — never fabricate a fund. */
    fun loadMyFunds() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingMyFunds = true)
            try {
                // At most 50 funds are requested, and further ones are not paged in.
                val response = fundService.getMyFunds(limit = 50)
                // A missing body or a missing items list becomes an empty list rather than a
                // failure.
                val items = response.body()?.items ?: emptyList()
                // A non-2xx response still stores whatever items parsed (normally none) and puts
                // the code in the error, e.g. a 500 gives "(HTTP 500)". A 2xx clears any earlier
                // error.
                _uiState.value = _uiState.value.copy(
                    isLoadingMyFunds = false,
                    myFunds = items,
                    myFundsError = if (!response.isSuccessful)
                        "Couldn't load your funds (HTTP ${response.code()})."
                    else null
                )
            } catch (e: Exception) {
                // On exceptions such as no connection or bad JSON, the list is cleared so that
                // stale funds are not shown beside the error.
                _uiState.value = _uiState.value.copy(
                    isLoadingMyFunds = false,
                    myFunds = emptyList(),
                    myFundsError = "Couldn't load your funds. Check your connection."
                )
            }
        }
    }

    // Fetches stats, top funds and recent activity for "me" or a given id or handle into the
    // own-profile state. silent skips the loading flag, so a background refresh such as the one
    // after a follow toggle does not show a spinner.
    fun loadAccountProfile(userIdOrHandle: String = "me", silent: Boolean = false) {
        viewModelScope.launch {
            if (!silent) _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                val response = userService.getAccountProfile(userIdOrHandle)
                val body = response.body()
                // Both a 2xx code and a parsed body are needed. A 2xx with an empty body falls to
                // the error branch with its code.
                if (response.isSuccessful && body != null) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        stats = body.stats,
                        topFunds = body.topFunds ?: emptyList(),
                        // Seed [activity] from the profile's recent activity only until
                        // the dedicated activity feed has been loaded.
                        activity = if (_uiState.value.activity.isEmpty())
                            body.recentActivity.orEmpty() else _uiState.value.activity,
                        statsError = null
                    )
                } else {
                    // Earlier stats and top funds are kept and only statsError changes, e.g.
                    // "Could not load profile stats (503)".
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        statsError = "Could not load profile stats (${response.code()})"
                    )
                }
            } catch (e: Exception) {
                // The exception message is used when present, otherwise generic text.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    statsError = e.message ?: "Could not load profile stats"
                )
            }
        }
    }

    // Number of items per activity page, sent with each getMergedActivity call.
    private val activityPageSize = 20

    /**
     * Merged activity feed for [subjectId], fetched [activityPageSize] items per page.
     * Paging stops once the page reaches the reported total pages (a single page when
     * none is reported). The client never re-ranks, it only paginates and drops
     * duplicate ids.
     */
    fun loadActivity(subjectId: String = "me", reset: Boolean = false) {
        // Only one request runs at a time. A call made while a page is loading is dropped, even a
        // reset.
        if (_uiState.value.isLoadingActivity) return
        // Pages are 1-based. From the initial activityPage 0 the first call asks for page 1, and a
        // reset always asks for page 1.
        val nextPage = if (reset) 1 else _uiState.value.activityPage + 1
        // Once the last page is reached, only a reset can fetch again.
        if (!reset && !_uiState.value.activityHasMore) return
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingActivity = true)
            try {
                val response = userService.getMergedActivity(subjectId, nextPage, activityPageSize)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    val incoming = body.data.orEmpty()
                    // Without reset, new items are appended after the current list. A reset
                    // replaces the list, dropping any seed from loadAccountProfile. distinctBy
                    // then keeps the first occurrence, so an item already shown wins over a repeat
                    // on a later page.
                    val merged = if (reset) incoming else _uiState.value.activity + incoming
                    // Drop duplicate ids across pages.
                    val deduped = merged.distinctBy { it.id }
                    // With totalPages 3, pages 1 and 2 leave hasMore true and page 3 gives 3 < 3,
                    // which is false. A missing totalPages counts as 1, so paging stops after page
                    // 1.
                    val hasMore = nextPage < (body.totalPages ?: 1)
                    // activityPage advances only here. A failed page leaves it unchanged, and a
                    // later reset starts again from page 1.
                    _uiState.value = _uiState.value.copy(
                        activity = deduped,
                        activityPage = nextPage,
                        activityHasMore = hasMore,
                        isLoadingActivity = false
                    )
                } else {
                    // Degrade gracefully — leave the current list, stop paging.
                    _uiState.value = _uiState.value.copy(
                        isLoadingActivity = false,
                        activityHasMore = false
                    )
                }
            } catch (e: Exception) {
                // As with a failed response, an exception keeps the list and stops paging until a
                // reset.
                _uiState.value = _uiState.value.copy(
                    isLoadingActivity = false,
                    activityHasMore = false
                )
            }
        }
    }

    /**
     * Load a public trader profile by [handle]; a leading "@" is stripped.
     *
     * Fetches the account profile (user + stats + topFunds), the trader's created
     * funds and their recent trade ideas one after another. Draft funds are never
     * shown. A profile error is reported but the funds and ideas are still fetched;
     * those two degrade gracefully. A blank handle, a 404 or a profile without a
     * user yields `notFound`.
     */
    fun loadPublicProfile(handle: String) {
        // "@bob" and "bob" both query "bob".
        val clean = handle.removePrefix("@").trim()
        if (clean.isBlank()) {
            // A blank handle is rejected without any network call.
            _publicProfile.value = PublicProfileUiState(isLoading = false, notFound = true)
            return
        }
        viewModelScope.launch {
            // Replacing the whole state clears the previous trader's data while this one loads.
            _publicProfile.value = PublicProfileUiState(isLoading = true)
            // These collect results across the three requests and are written once at the end, so
            // the screen stays loading until all three finish. The early not-found returns are the
            // exception.
            var user: AccountProfileUser? = null
            var stats: AccountProfileStats? = null
            var topFunds: List<ProfileTopFund> = emptyList()
            var error: String? = null
            try {
                val profileRes = userService.getAccountProfile(clean)
                if (!profileRes.isSuccessful) {
                    // A 404 ends the load at once; created funds and ideas are not fetched.
                    if (profileRes.code() == 404) {
                        _publicProfile.value = PublicProfileUiState(isLoading = false, notFound = true)
                        return@launch
                    }
                    // Other error codes leave user and stats null but continue, so funds and ideas
                    // can still appear beside the error.
                    error = "Could not load this profile (${profileRes.code()})"
                } else {
                    val body = profileRes.body()
                    user = body?.user
                    stats = body?.stats
                    topFunds = body?.topFunds.orEmpty()
                    // A 2xx without a user, or without a body, is treated as not found.
                    if (user == null) {
                        _publicProfile.value = PublicProfileUiState(isLoading = false, notFound = true)
                        return@launch
                    }
                }
            } catch (e: Exception) {
                // An exception is handled like a non-404 error: it is recorded and loading
                // continues.
                error = e.message ?: "Could not load this profile"
            }

            // Draft status is matched case-insensitively, so "draft" is hidden too. After a
            // profile error, topFunds is empty and this list starts empty.
            var funds = topFunds.filterNot { it.status.equals("DRAFT", ignoreCase = true) }

            // Created funds supersede the top-funds snapshot — failure keeps the
            // top-funds fallback.
            try {
                val cf = userService.getCreatedFunds(clean)
                if (cf.isSuccessful) {
                    // A successful response with no funds list keeps the filtered top funds. An
                    // empty list replaces them with nothing.
                    cf.body()?.funds?.let { created ->
                        funds = created.filterNot { it.status.equals("DRAFT", ignoreCase = true) }
                    }
                }
            } catch (_: Exception) { /* keep top-funds */ }

            // Recent trade ideas by this trader. Non-fatal.
            var trades: List<TradeIdea> = emptyList()
            try {
                // Ideas are looked up by the cleaned handle, at most 20 of them, with no paging.
                val tr = ideaService.getIdeas(
                    limit = 20,
                    handle = clean
                )
                if (tr.isSuccessful) {
                    trades = tr.body()?.items.orEmpty()
                }
            } catch (_: Exception) { /* empty trades tab */ }

            // notFound is false here even when error is set and user is null.
            _publicProfile.value = PublicProfileUiState(
                isLoading = false,
                user = user,
                stats = stats,
                funds = funds,
                ideas = trades,
                error = error,
                notFound = false
            )
        }
    }

    // Seeds follow state for one trader from that trader's account profile. The stored handle is
    // exactly the string passed in.
    fun loadFollowState(handle: String) {
        viewModelScope.launch {
            try {
                val response = userService.getAccountProfile(handle)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    _followState.value = FollowUiState(
                        handle = handle,
                        isFollowing = body.user?.isFollowing ?: false,
                        followerCount = body.stats?.followers,
                        followingCount = body.stats?.usersFollowing,
                        isPending = false
                    )
                }
            } catch (e: Exception) {
                // Non-fatal — the follow state is left unchanged.
            }
        }
    }

    fun toggleFollow(handle: String) {
        val current = _followState.value
        // A blank handle or a request already in flight does nothing, so a double tap sends one
        // request.
        if (current.isPending || handle.isBlank()) return
        // The UI flips before the network call. current keeps the pre-toggle value, both to pick
        // the call and to roll back.
        _followState.value = current.optimisticToggle()
        viewModelScope.launch {
            try {
                // The call is chosen from the state before the flip: if already following, it
                // unfollows.
                val response = if (current.isFollowing) userService.unfollowUser(handle)
                else userService.followUser(handle)
                val body = response.body()
                // success must be exactly true; null or false counts as failure and rolls back.
                if (response.isSuccessful && body != null && body.success == true) {
                    // Server values replace the optimistic guesses in the latest state. A silent
                    // reload of "me" then refreshes the viewer's own counts.
                    _followState.value = _followState.value.reconcile(
                        serverFollowing = body.following,
                        serverCount = body.followerCount
                    )
                    // Refresh the follower/following counts from the backend.
                    loadAccountProfile(silent = true)
                } else {
                    // A 401 gets a sign-in prompt. Any other code is shown, e.g. "Could not update
                    // follow (500)".
                    val message = if (response.code() == 401) {
                        "Sign in to follow traders"
                    } else {
                        "Could not update follow (${response.code()})"
                    }
                    // Rollback restores the pre-toggle state, e.g. not following with 10 followers
                    // after an optimistic following with 11.
                    _followState.value = current.copy(isPending = false, error = message)
                }
            } catch (e: Exception) {
                _followState.value = current.copy(
                    isPending = false,
                    error = e.message ?: "Could not update follow"
                )
            }
        }
    }

    fun clearFollowError() {
        // Only the error is cleared; follow flags and counts stay as they are.
        _followState.value = _followState.value.copy(error = null)
    }

    // The order is backend sign-out, then cookies, credentials, socket, account and cached
    // identity, then the auth flag. isLoggedOut is set last, so the screen reacts only after local
    // state is cleared.
    fun signOut() {
        viewModelScope.launch {
            try {
                authService.signOut()
            } catch (e: Exception) {
                // Always clear local state even if the backend call fails.
            }
            try {
                cookieJar.clear()
            } catch (e: Exception) {
                // best-effort
            }
            credentialStore.clear()
            socketManager.disconnect()
            accountRepository.reset()
            communityRepository.clearCachedUser()
            authManager.markSignedOut()
            _uiState.value = _uiState.value.copy(isLoggedOut = true)
        }
    }

    // Two-step reset to a fixed 100000.0. requestReset prepares it and confirmReset applies it;
    // either failure emits a message and stops.
    fun resetCapital() {
        viewModelScope.launch {
            val newBalance = 100000.0
            // getOrNull turns any failure into null, so its exception message is lost and generic
            // text is emitted instead.
            val prepared = walletRepository.requestReset(newBalance).getOrNull()
            if (prepared == null) {
                _resetEvents.emit("Couldn't start the capital reset. Please try again.")
                return@launch
            }

            val confirmResult = walletRepository.confirmReset(prepared)
            if (confirmResult.isFailure) {
                // The confirm error's own message is emitted when present.
                _resetEvents.emit(confirmResult.exceptionOrNull()?.message ?: "Capital reset was rejected.")
                return@launch
            }

            // join waits for the account refresh, so the success message arrives after the new
            // balance is in account state.
            accountRepository.refresh().join()
            _resetEvents.emit("Virtual capital reset to ₹${FormatUtils.formatIndianCurrency(newBalance)}")
        }
    }

    // There is no replay, so a message emitted while nothing collects is dropped. The one-slot
    // buffer lets emit proceed without waiting on a collector.
    private val _resetEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val resetEvents: SharedFlow<String> = _resetEvents.asSharedFlow()

    // Exposes the portfolio repository's account state unchanged; the refresh in resetCapital
    // updates it.
    val account = accountRepository.state

    /** The current user's own identity as a fallback — only when the profile call fails.
     *  Id, name and handle come from the locally cached signed-in identity (with
     *  placeholders when blank); the remaining profile fields are fixed sample values. */
    private fun fallbackUser(): User {
        // Blank cached values fall back to "u1", "User" and "user".
        val id = communityRepository.cachedUserId.ifBlank { "u1" }
        val name = communityRepository.cachedUserName.ifBlank { "User" }
        val handle = communityRepository.cachedUserHandle.ifBlank { "user" }
        // The email is built from the cached handle when present, otherwise from the fallback
        // handle, so it always matches the handle shown.
        val cachedEmail = communityRepository.cachedUserHandle
        return User(
            id = id,
            name = name,
            handle = handle,
            email = if (cachedEmail.isNotBlank()) "$cachedEmail@acmetrade.example" else handle + "@acmetrade.example",
            bio = "Intraday momentum trader & quantitative strategy developer. Building AcmeTrade.",
            tier = "EXPERT"
        )
    }

    @Deprecated(
        "Fabricated fund — violates BRAIN.md §13 (DATA INTEGRITY). Use loadMyFunds() / GET /funds/mine instead."
    )
    private fun fallbackUserFunds(): List<StrategyFund> = listOf(
        StrategyFund(
            id = "f1",
            expertId = "u1",
            name = "Alpha Momentum Fund",
            emoji = "🚀",
            category = "EQUITY",
            winRate = 78.5,
            followerCount = 1240
        )
    )
}
