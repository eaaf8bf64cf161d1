/*
 * Lazy list item that renders the bot connection step. It passes the current UI state and sends
 * token edits and the connect action to the view model.
 */
package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class StepConnectItem(
    private val viewModel: TelegramViewModel,
    private val state: State<TelegramUiState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // state.value is read here, so this item recomposes whenever the UI state changes.
        StepConnect(
            state = state.value,
            onTokenChange = OnTokenChangeReference(viewModel),
            onConnect = ConnectBotReference(viewModel),
        )
    }
}
