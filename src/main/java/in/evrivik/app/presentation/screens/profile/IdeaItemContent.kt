/*
 * Renders one trade-idea row of a lazy list by taking the idea at the index and passing it to
 * ProfileSignalItemCard.
 */
package `in`.evrivik.app.presentation.screens.profile

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.TradeIdea

@Composable
internal fun LazyItemScope.IdeaItemContent(
    items: List<TradeIdea>,
    index: Int,
    onNavigateIdeaDetail: (String) -> Unit,
    context: Context,
) {
    val idea = items[index]
    ProfileSignalItemCard(
        idea = idea,
        index = index,
        onOpenIdea = ProfileIdeaOpenAction(onNavigateIdeaDetail, idea),
        onMirrorIdea = ProfileIdeaMirrorAction(context, idea),
    )
}
