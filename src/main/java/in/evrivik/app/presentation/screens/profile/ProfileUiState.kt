/*
 * Immutable snapshot of the own-profile screen: the user, own funds, stats with top funds, and a
 * paged activity feed, each with its own loading flag and error text. The view model updates it
 * through copy. activityHasMore starts true so the first activity load is allowed.
 */
package `in`.evrivik.app.presentation.screens.profile

import `in`.evrivik.app.data.models.AccountProfileStats
import `in`.evrivik.app.data.models.ProfileActivityItem
import `in`.evrivik.app.data.models.ProfileTopFund
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.User

data class ProfileUiState(
    val isLoading: Boolean = true,
    val user: User? = null,
    val myFunds: List<StrategyFund> = emptyList(),
    val isLoadingMyFunds: Boolean = false,
    val myFundsError: String? = null,
    val isLoggedOut: Boolean = false,
    val errorMessage: String? = null,
    val stats: AccountProfileStats? = null,
    val topFunds: List<ProfileTopFund> = emptyList(),
    val statsError: String? = null,
    val activity: List<ProfileActivityItem> = emptyList(),
    val activityPage: Int = 0,
    val activityHasMore: Boolean = true,
    val isLoadingActivity: Boolean = false,
)
