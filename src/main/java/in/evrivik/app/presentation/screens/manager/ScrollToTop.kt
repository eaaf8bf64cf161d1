/*
 * Suspends while jumping the list to its first item without animation.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToTop(listState: LazyListState) {
    listState.scrollToItem(0)
}
