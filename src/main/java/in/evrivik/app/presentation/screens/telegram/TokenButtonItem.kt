/*
 * Draws a primary button as a lazy list item; clicking it moves the step counter to 2.
 */
package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

internal class TokenButtonItem(
    private val step: MutableIntState,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // The remembered lambda survives recomposition, and a click sets step to 2 rather than
        // incrementing it.
        FlowPrimaryButton(text = "I've got my token", onClick = remember { { step.intValue = 2 } })
    }
}
