/*
 * News-tab lazy-list item that feeds the composer the current draft and posting flag, and writes
 * edits back into the shared draft state.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Lazy-list item of the news tab holding the post composer.
internal class NewsTabPostItem(
    private val isPosting: Boolean,
    private val onPost: (String) -> Unit,
    private val draftDelegate: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val draft = draftDelegate.value
        val onDraftChange = remember { { text: String -> draftDelegate.value = text } }
        // Keyed on onPost, so a new callback replaces the cached handler. The draft is read from
        // the state at click time, so the latest text is posted.
        val onPostClick = remember(onPost) {
            // Posts the current draft, then clears it
            {
                onPost(draftDelegate.value)
                draftDelegate.value = ""
            }
        }
        Composer(
            draft,
            onDraftChange,
            isPosting,
            onPostClick,
        )
    }
}
