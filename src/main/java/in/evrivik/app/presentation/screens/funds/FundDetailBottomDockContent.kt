/*
 * Builds the fund detail dock from the permissions collected from the view model and the shared
 * following and dialog flags. Tapping follow while already following only opens the mirror dialog.
 * Otherwise it navigates to the follow warning with the fund's id, name and emoji.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.data.models.StrategyFund

@Composable
internal fun FundDetailBottomDockContent(
    fund: StrategyFund?,
    isFollowing: MutableState<Boolean>,
    showMirrorDialog: MutableState<Boolean>,
    onNavigateFollowWarning: (String, String, String) -> Unit,
    onNavigateToChatFeed: (String) -> Unit,
    onNavigateToPostIdea: (String) -> Unit,
    viewModel: FundDetailViewModel
) {
    val permissions by viewModel.permissions.collectAsStateWithLifecycle()
    // Until the desk has loaded, permissions are still the signed-out role's, so neither action shows.
    FundDetailBottomDock(
        canPostIdea = fund != null && permissions.canPostIdea,
        canFollowOrUnfollow = fund != null && (permissions.canFollowFund || permissions.canUnfollowFund),
        isFollowing = isFollowing.value,
        onChatNavigation = { onNavigateToChatFeed(viewModel.fundId) },
        onPostIdeaNavigation = { onNavigateToPostIdea(viewModel.fundId) },
        onFollowToggle = {
            if (isFollowing.value) {
                // Setting the shared flag is the only effect of this branch; nothing is unfollowed
                // or navigated here.
                showMirrorDialog.value = true
            } else {
                // With no fund loaded, the view model's id and fixed name and emoji still give the
                // navigation three strings.
                val id = fund?.id ?: viewModel.fundId
                val name = fund?.name ?: "Model Desk"
                val emoji = fund?.emoji ?: "📈"
                onNavigateFollowWarning(id, name, emoji)
            }
        }
    )
}
