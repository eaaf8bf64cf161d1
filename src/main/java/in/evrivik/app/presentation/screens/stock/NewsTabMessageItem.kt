/*
 * Draws the element at an index as a MessageRowCard within a lazy item scope.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.StockMessage

/**
 * @see NewsTab
 */
internal class NewsTabMessageItem(
    private val items: List<*>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every element must be a StockMessage, or this cast throws ClassCastException.
        val message = items[index] as StockMessage
        MessageRowCard(message)
    }
}
