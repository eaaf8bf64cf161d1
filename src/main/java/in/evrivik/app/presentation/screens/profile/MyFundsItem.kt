/*
 * Turns the profile UI state into the funds group of a lazy list. It reads the funds, loading flag
 * and error from state and maps the group's callbacks either to navigation routes or to a reload
 * on the view model.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.presentation.navigation.Screen

internal class MyFundsItem(
  private val onNavigate: (String) -> Unit,
  private val state: State<ProfileUiState>,
  private val viewModel: ProfileViewModel,
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    // Reading state.value during composition subscribes this item to state changes, so a new funds
    // list, loading flag or error recomposes the group.
    val myFunds = state.value.myFunds
    val loadingMyFunds = state.value.isLoadingMyFunds
    val myFundsError = state.value.myFundsError
    MyFundsGroup(
      funds = myFunds,
      isLoading = loadingMyFunds,
      errorMessage = myFundsError,
      onCreateFund = { onNavigate(Screen.CreateFundWarning.route) },
      onFundClick = { fundId -> onNavigate(Screen.FundDetail.createRoute(fundId)) },
      onRetry = { viewModel.loadMyFunds() },
    )
  }
}
