/*
 * Draws a secondary Back button as a lazy list item; clicking it sets the step counter to 1.
 */
package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

internal class BackButtonItem(
    private val step: MutableIntState,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // remember keeps one click lambda across recompositions, and writing intValue makes
        // composables that read step recompose.
        FlowSecondaryButton(text = "Back", onClick = remember { { step.intValue = 1 } })
    }
}
