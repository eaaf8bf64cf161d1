/*
 * Draws the primary finishing button as a lazy list item, reading the UI state again on each
 * composition.
 */
package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class DoneButtonItem(
    private val onDone: () -> Unit,
    private val state: State<TelegramUiState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // The label is Done when hasChannels is true and Skip for now otherwise; the button is
        // disabled while addingChannel is true.
        FlowPrimaryButton(
            text = if (state.value.hasChannels) "Done" else "Skip for now",
            enabled = !state.value.addingChannel,
            onClick = onDone,
        )
    }
}
