/*
 * Lazy list item that draws FlowFooter with the current step value.
 */
package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

internal class FlowFooterItem(
    private val step: MutableIntState,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // Reading intValue here subscribes this item to step, so any write to step redraws the
        // footer.
        FlowFooter(step = step.intValue)
    }
}
