/*
 * Immutable search screen snapshot: query, loading flag, stock, fund and user results, and recent
 * searches, each defaulting to empty or false.
 */
package `in`.evrivik.app.presentation.screens.search

import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.User

data class SearchUiState(
    val query: String = "",
    val isLoading: Boolean = false,
    val stocks: List<StockResult> = emptyList(),
    val funds: List<StrategyFund> = emptyList(),
    val users: List<User> = emptyList(),
    val recentSearches: List<String> = emptyList()
)
