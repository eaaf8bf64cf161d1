/*
 * Builds the profile header card from constructor-held values and two observed states: follow
 * state for the pending flag and public state for loading. It wires two callbacks. Follow toggling
 * goes through the view model and then shows a toast. Copying puts "@handle" on the clipboard,
 * using the resolved handle when a user is loaded.
 */
package `in`.evrivik.app.presentation.screens.profile

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import `in`.evrivik.app.data.models.AccountProfileUser
import `in`.evrivik.app.presentation.components.charts.listEntrance

class ProfileHeaderItem(
    private val handle: String,
    private val profileUser: AccountProfileUser?,
    private val isOwnProfile: Boolean,
    private val isFollowing: Boolean,
    private val followerCount: Int?,
    private val followingCount: Int?,
    private val followState: State<FollowUiState>,
    private val publicState: State<PublicProfileUiState>,
    private val profileViewModel: ProfileViewModel,
    private val context: Context,
    private val clipboardManager: ClipboardManager
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ProfileHeaderCard(
            user = profileUser,
            handle = handle.removePrefix("@"),
            isOwnProfile = isOwnProfile,
            isFollowing = isFollowing,
            followerCount = followerCount,
            followingCount = followingCount,
            followPending = followState.value.isPending,
            isLoading = publicState.value.isLoading,
            onToggleFollow = {
                profileViewModel.toggleFollow(handle.removePrefix("@"))
                Toast.makeText(
                    context,
                    if (isFollowing) "Unfollowed @${handle.removePrefix("@")}" else "Now following @${handle.removePrefix("@")}",
                    Toast.LENGTH_SHORT
                ).show()
            },
            onCopyHandle = {
                val value = "@${profileUser?.resolvedHandle ?: handle.removePrefix("@")}"
                clipboardManager.setText(AnnotatedString(value))
                Toast.makeText(context, "$value copied", Toast.LENGTH_SHORT).show()
            },
            modifier = Modifier.listEntrance(index = 0)
        )
    }
}
