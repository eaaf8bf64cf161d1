/*
 * Lazy list item that renders the channel step from the current UI state. It routes channel edits,
 * adding a channel and test pings to the view model through the reference classes.
 */
package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class StepChannelItem(
    private val viewModel: TelegramViewModel,
    private val state: State<TelegramUiState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // New reference objects are built on every recomposition, and each one holds only the view
        // model.
        StepChannel(
            state = state.value,
            onChannelChange = OnChannelChangeReference(viewModel),
            onAddChannel = AddChannelReference(viewModel),
            onTestPing = TestPingReference(viewModel),
        )
    }
}
