/*
 * Draws the fund card for one lazy list index and sends its card, chat and follow taps to
 * navigation callbacks or the view model.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.data.models.StrategyFund

internal class DiscoverScreenItemContent(
  private val items: List<StrategyFund>,
  private val state: State<DiscoverUiState>,
  private val viewModel: DiscoverViewModel,
  private val onNavigateFollowWarning: (String, String, String) -> Unit,
  private val onNavigateFundDetail: (String) -> Unit,
  private val onNavigateToChatFeed: (String) -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    val fund = items[index]
    FundDiscoveryCard(
      fund = fund,
      isOwnFund = fund.expertId.isNotEmpty() &&
          fund.expertId == state.value.currentUserId, onFollowClick = {
          if (fund.isFollowing) {
            viewModel.onFollowButtonClick(fund)
          } else {
            onNavigateFollowWarning(fund.id, fund.name, fund.emoji)
          }
        }, onClick = { onNavigateFundDetail(fund.id) }, onPrivateChatClick = {
          onNavigateToChatFeed(fund.id)
        })
  }
}
