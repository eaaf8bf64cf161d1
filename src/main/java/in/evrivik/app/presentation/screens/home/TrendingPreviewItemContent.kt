/*
 * Renders one trending-post card for a lazy list slot, looking up the post by index. The click
 * handler binds that post and is remembered per post and callback.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import `in`.evrivik.app.presentation.screens.trending.TrendingPostCard
import `in`.evrivik.app.presentation.screens.trending.TrendingPostUi

/** Item content for the trending preview row on the home screen: one fixed-width card per post. */
internal class TrendingPreviewItemContent(
    private val items: List<TrendingPostUi>,
    private val onOpenPost: (TrendingPostUi) -> Unit,
    private val onSymbolClick: (String) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, since indexing throws otherwise.
        val item = items[index]
        // Keying remember on onOpenPost and item rebuilds the click lambda only when either
        // changes, so recompositions reuse it.
        TrendingPostCard(
            post = item,
            modifier = Modifier.width(300.dp),
            onClick = remember(onOpenPost, item) { { onOpenPost(item) } },
            onSymbolClick = onSymbolClick
        )
    }
}
