/*
 * Draws the position at an index; its square-off action stores that position in the shared
 * squareOffTarget state.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.repository.OpenPositionItem

private class OpenPositionContentLambda(
    private val items: List<OpenPositionItem>,
    private val squareOffTarget: MutableState<OpenPositionItem?>,
) {
    @Composable
    operator fun invoke(p1: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        val item = items[index]
        // Remembered per item, so recomposition with the same position reuses the handler.
        val onSquareOff = remember(item) { { squareOffTarget.value = item } }
        P9BPositionRow(item, false, onSquareOff)
    }
}
