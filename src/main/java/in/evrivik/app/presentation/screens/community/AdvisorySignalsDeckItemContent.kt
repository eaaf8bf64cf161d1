package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.models.OpenPosition

/**
 * One advisory card per open position.
 */
@Composable
internal fun LazyItemScope.AdvisorySignalsDeckItemContent(
    items: List<Any?>,
    index: Int,
    deskName: String,
    onNavigateTradeIdea: (String) -> Unit,
) {
    // Every item must be an OpenPosition, or this throws ClassCastException.
    val position = items[index] as OpenPosition
    // The click handler is rebuilt only when the callback or the position changes.
    val onClick = remember(onNavigateTradeIdea, position) { { onNavigateTradeIdea(position.id) } }
    AdvisoryCardItem(position = position, ownerName = deskName, onClick = onClick)
}
