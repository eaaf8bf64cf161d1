package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

/** Smooth-scrolls the list back to its first item. */
@Composable
internal fun rememberChatFeedScrollToTop(listState: LazyListState): suspend () -> Unit = {
    listState.animateScrollToItem(0)
}
