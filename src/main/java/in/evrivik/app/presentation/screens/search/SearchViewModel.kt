/*
 * Runs a search screen by filtering stock and fund lists, fetched once when the view model is
 * created, locally on each query change, and exposing the results through a state flow.
 * updateQuery stores the text and then either runs performSearch or clears the result lists;
 * queries typed before the fetches finish search whatever lists are cached at that moment. Recent
 * queries live in a local DAO whose flow is shared as recentSearches, while rememberSearch,
 * removeRecent and clearRecent write to it in background coroutines.
 */
package `in`.evrivik.app.presentation.screens.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.api.StockService
import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.local.SearchRecentDao
import `in`.evrivik.app.data.local.SearchRecentEntity
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.User
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val stockService: StockService,
    private val fundService: FundService,
    private val userService: UserService,
    private val searchRecentDao: SearchRecentDao
) : ViewModel() {

    private val _uiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    /**
     * Collection of the DAO flow starts with the first subscriber, and the list stays empty until
     * the database emits.
     */
    val recentSearches: StateFlow<List<SearchRecentEntity>> = searchRecentDao.getRecent()
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * The init fetches replace these lists wholesale, and performSearch reads whichever version is
     * present when it runs.
     */
    private var cachedStocks: List<StockResult> = emptyList()
    private var cachedFunds: List<StrategyFund> = emptyList()

    init {
        // Pre-cache stocks and funds so searching filters locally as the user types
        viewModelScope.launch {
            try {
                val res = stockService.getStocks()
                res.body()?.let { cachedStocks = it }
            } catch (e: Throwable) {
                // Failures leave the current cache in place
            }
        }
        
        viewModelScope.launch {
            try {
                // Only the funds in this first response of up to 50 are cached, so other funds can
                // never match a search.
                val res = fundService.getFunds(limit = 50)
                res.body()?.funds?.let { cachedFunds = it }
            } catch (e: Throwable) {
                // Failures leave the current cache in place
            }
        }
    }

    fun updateQuery(text: String) {
        _uiState.value = _uiState.value.copy(query = text)
        // Blank text skips searching and empties every result list, while the query field still
        // keeps the raw text, whitespace included.
        if (text.isNotBlank()) {
            performSearch(text)
        } else {
            _uiState.value = _uiState.value.copy(
                stocks = emptyList(),
                funds = emptyList(),
                users = emptyList()
            )
        }
    }

    fun rememberSearch(query: String) {
        // The query is stored trimmed, so " abc " and "abc" are saved as the same text.
        if (query.isBlank()) return
        viewModelScope.launch {
            searchRecentDao.insert(SearchRecentEntity(query = query.trim()))
        }
    }

    fun removeRecent(query: String) {
        viewModelScope.launch {
            searchRecentDao.delete(query)
        }
    }

    fun clearRecent() {
        viewModelScope.launch {
            searchRecentDao.clearAll()
        }
    }

    private fun performSearch(q: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            
            // Matching is a case-insensitive substring test: " bc " becomes "bc", which matches
            // the symbol "ABC".
            val queryLower = q.trim().lowercase()

            val stocksFiltered = cachedStocks.filter {
                it.symbol.lowercase().contains(queryLower) || it.name.lowercase().contains(queryLower)
            }

            val fundsFiltered = cachedFunds.filter {
                it.name.lowercase().contains(queryLower) || it.category.lowercase().contains(queryLower)
            }

            // Here the fixed strings must contain the query, not the other way round, so a
            // fragment like "rey" matches while a query with extra words does not.
            val expertsFiltered = if ("jordan_reyes".contains(queryLower) || "jordan".contains(queryLower)) {
                listOf(
                    User(
                        id = "u2",
                        name = "Jordan Reyes",
                        handle = "jordan_reyes",
                        role = "EXPERT",
                        bio = "Desk Lead · Paper Study Desk"
                    )
                )
            } else {
                emptyList()
            }

            // Filtering is synchronous, so isLoading is set and cleared within the same coroutine
            // run.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                stocks = stocksFiltered,
                funds = fundsFiltered,
                users = expertsFiltered
            )
        }
    }
}
