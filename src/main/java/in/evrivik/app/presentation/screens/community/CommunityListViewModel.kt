/*
 * Holds the screen state for the list of followed fund channels: it loads the channels from the
 * repository, keeps search, tab and sort choices in one state flow, and derives a filtered, sorted
 * list for display. UI events only change fields of the state through atomic update calls. The
 * displayed list is recomputed by combining that state with the repository's read-id flow, so a
 * change to either one refreshes it. Loading starts as soon as the ViewModel is created.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.models.FundChannel
import `in`.evrivik.app.data.repository.CommunityCatalog
import `in`.evrivik.app.data.repository.CommunityRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommunityListViewModel @Inject constructor(
    private val repository: CommunityRepository
) : ViewModel() {

    /**
     * One immutable snapshot of the screen; every change goes through copy, so collectors always
     * see consistent fields.
     */
    data class UiState(
        val channels: List<FundChannel> = emptyList(),
        val isLoading: Boolean = false,
        val error: String? = null,
        val searchQuery: String = "",
        val filterTab: String = "All", // All, Swing, Options, Trending, My Desks
        val isSearchVisible: Boolean = false,
        val sortOption: CommunitySortOption = CommunitySortOption.RECENT_UPDATES
    )

    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    /**
     * Recomputes whenever the state or the read ids emit: it clears unread counts for read
     * channels, then filters, then sorts. WhileSubscribed(5000) keeps the upstream running for
     * five seconds after the last collector leaves, and until the first emission the list is
     * empty.
     */
    val filteredChannels: StateFlow<List<FundChannel>> = combine(_state, repository.readFundIds) { state, readIds ->
        state.channels
            .map { channel ->
                if (readIds.contains(channel.id) || CommunityCatalog.isRead(channel.id)) {
                    // Zeroing happens before sorting, so a read channel with an active alert no
                    // longer counts for the alert-with-unread group under RECENT_UPDATES.
                    channel.copy(unreadCount = 0)
                } else {
                    channel
                }
            }
            .filter { channel ->
                // Filter by search query
                val matchesSearch = state.searchQuery.isBlank() ||
                                   channel.name.contains(state.searchQuery, ignoreCase = true) ||
                                   channel.expertName.contains(state.searchQuery, ignoreCase = true) ||
                                   channel.lastMessagePreview.contains(state.searchQuery, ignoreCase = true)

                // Filter by category tab
                val matchesTab = when (state.filterTab) {
                    "Swing" -> channel.name.contains("swing", true) ||
                               channel.name.contains("titan", true) ||
                               channel.name.contains("breakout", true)
                    "Options" -> channel.name.contains("option", true) ||
                                 channel.name.contains("scalp", true) ||
                                 channel.name.contains("0DTE", true)
                    "Trending" -> channel.followerCount >= 1000 || channel.totalReturnPct >= 40.0
                    "My Desks" -> channel.isOwner
                    else -> true // "All"
                }

                // Both checks must pass. A blank query matches every channel, and any tab other
                // than the four named ones, such as "All", matches every channel.
                matchesSearch && matchesTab
            }
            .let { filtered ->
                // Sort based on sortOption
                when (state.sortOption) {
                    // Example: channel A has an alert and 3 unread, and channel B has no alert but
                    // a newer timestamp, so A still comes first. Ties are broken by timestamp,
                    // then by unread count.
                    CommunitySortOption.RECENT_UPDATES -> {
                        // Sort by: 1) Community Alert active with unread, 2) recent updates, 3) unread messages
                        filtered.sortedWith(
                            compareByDescending<FundChannel> { it.alertType != null && it.unreadCount > 0 }
                                .thenByDescending { it.lastUpdatedTimestamp }
                                .thenByDescending { it.unreadCount }
                        )
                    }
                    CommunitySortOption.RETURN_DESC -> {
                        // sortedByDescending is stable, so channels with equal values keep their
                        // filtered order; the same holds for the next two options.
                        filtered.sortedByDescending { it.totalReturnPct }
                    }
                    CommunitySortOption.FOLLOWERS_DESC -> {
                        filtered.sortedByDescending { it.followerCount }
                    }
                    CommunitySortOption.TRADES_DESC -> {
                        filtered.sortedByDescending { it.activeTrades }
                    }
                }
            }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )

    init {
        // Runs at construction, so the first collection of state already sees isLoading set or the
        // loaded result.
        loadChannels()
    }

    fun loadChannels() {
        viewModelScope.launch {
            // Clears any earlier error so a retry doesn't show a stale message while loading.
            _state.update { it.copy(isLoading = true, error = null) }
            val userId = repository.getCurrentUserId()
            val result = repository.getFollowedFunds(userId)
            if (result.isSuccess) {
                _state.update { it.copy(channels = result.getOrThrow(), isLoading = false, error = null) }
            } else {
                // Failure empties the list rather than keeping old channels, and falls back to a
                // fixed message when the exception has none.
                _state.update { it.copy(channels = emptyList(), isLoading = false, error = result.exceptionOrNull()?.message ?: "Couldn't load desks") }
            }
        }
    }

    fun onSearchChange(query: String) {
        _state.update { it.copy(searchQuery = query) }
    }

    fun toggleSearch() {
        // Always clear the search query whenever the search bar is toggled (open OR close)
        _state.update { it.copy(isSearchVisible = !it.isSearchVisible, searchQuery = "") }
    }

    /** Close the search bar and clear the query. */
    fun closeSearch() {
        _state.update { it.copy(isSearchVisible = false, searchQuery = "") }
    }

    fun onFilterTabChange(tab: String) {
        _state.update { it.copy(filterTab = tab) }
    }

    /**
     * Steps through the four options in a fixed order and wraps from TRADES_DESC back to
     * RECENT_UPDATES.
     */
    fun cycleSortOption() {
        _state.update { state ->
            val nextSort = when (state.sortOption) {
                CommunitySortOption.RECENT_UPDATES -> CommunitySortOption.RETURN_DESC
                CommunitySortOption.RETURN_DESC -> CommunitySortOption.FOLLOWERS_DESC
                CommunitySortOption.FOLLOWERS_DESC -> CommunitySortOption.TRADES_DESC
                CommunitySortOption.TRADES_DESC -> CommunitySortOption.RECENT_UPDATES
            }
            state.copy(sortOption = nextSort)
        }
    }

    fun markChannelAsRead(fundId: String) {
        // Blank ids are ignored and reach neither the repository nor the state.
        if (fundId.isBlank()) return

        // Persist the read state through the repository
        repository.markChannelAsRead(fundId)

        // Also update local state
        _state.update { state ->
            state.copy(channels = state.channels.map { channel ->
                if (channel.id == fundId) channel.copy(unreadCount = 0) else channel
            })
        }
    }
}
