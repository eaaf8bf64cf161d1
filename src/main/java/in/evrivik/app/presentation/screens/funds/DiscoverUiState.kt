/*
 * Holds the whole fund discovery screen state as one immutable value: fund lists, category, sort,
 * search and filter choices, the follow flow's chosen fund, balance, margin and disclaimer flag,
 * plus result messages and user context. Changes produce new instances through copy, and each
 * field keeps its default until it is set.
 */
package `in`.evrivik.app.presentation.screens.funds

import `in`.evrivik.app.data.models.StrategyFund

// ─────────────────────────────────────────────────────────────────────────────
// UI STATE
// ─────────────────────────────────────────────────────────────────────────────

data class DiscoverUiState(
    val isLoading          : Boolean         = false,
    val isRefreshing       : Boolean         = false,
    val allFunds           : List<StrategyFund> = emptyList(),
    val filteredFunds      : List<StrategyFund> = emptyList(),
    val selectedCategory   : String          = "All",
    val selectedSort       : String          = "Top ROI",
    val searchQuery        : String          = "",
    val isFilterSheetOpen  : Boolean         = false,
    val filterCriteria     : FilterCriteria  = FilterCriteria(),
    // Follow flow
    val selectedFundForFollow : StrategyFund? = null,
    val userVirtualBalance    : Double        = 0.0,
    val followAllocatedMargin : Double        = 50000.0,
    val isDisclaimerAgreed    : Boolean       = false,
    // Result messages
    val followSuccessData     : FollowSuccessData? = null,
    val followSuccessMessage  : String?       = null,
    val followError           : String?       = null,
    // User context
    val currentUserId         : String?       = null,
    val canCreateFund         : Boolean       = false,
    // Generic
    val errorMessage          : String?       = null
) {
    /**
     * This is a getter rather than a constructor property, so it stays at 1000.0, cannot be set
     * through copy and takes no part in equals.
     */
    val minFollowAllocation get() = 1000.0
}
