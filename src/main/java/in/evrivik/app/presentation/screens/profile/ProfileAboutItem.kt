/*
 * Renders the about section from the optional user, the handle without its "@" and the current
 * loading flag.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.data.models.AccountProfileUser

class ProfileAboutItem(
    private val profileUser: AccountProfileUser?,
    private val handle: String,
    private val publicState: State<PublicProfileUiState>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // A null profileUser is passed through unchanged, so the section must handle a missing
        // user.
        ProfileAboutSection(profileUser, handle.removePrefix("@"), publicState.value.isLoading)
    }
}
