/*
 * Renders one live position card per lazy-list index and binds the card's tap and square-off
 * actions to the position at that index.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class LivePositionItemContent(
    private val items: List<OpenPositionUi>,
    private val onTradeClick: (OpenPositionUi) -> Unit,
    private val onSquareOff: (OpenPositionUi) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Each click object is remembered with its callback and the position as keys. A changed
        // entry or callback makes a fresh handler, while unchanged ones are reused across
        // recompositions.
        LivePositionCard(
            position = items[index],
            onClick = remember(onTradeClick, items[index]) { OpenPositionTradeClick(onTradeClick, items[index]) },
            onSquareOff = remember(onSquareOff, items[index]) { OpenPositionSquareOffClick(onSquareOff, items[index]) }
        )
    }
}
