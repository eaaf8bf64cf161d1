/*
 * Suspends until a snackbar confirms the block, naming the author of the given message.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.material3.SnackbarHostState
import `in`.evrivik.app.data.models.FeedMessage

internal suspend fun showBlockedUserSnackbar(
    snackbarHostState: SnackbarHostState,
    target: FeedMessage,
) {
    // A null, empty or whitespace-only author name falls back to "that user".
    val name = target.authorName?.takeIf { it.isNotBlank() } ?: "that user"
    snackbarHostState.showSnackbar("Blocked $name. Their posts are hidden.")
}
