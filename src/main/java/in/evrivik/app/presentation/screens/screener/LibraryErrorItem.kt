/*
 * Shows the library load error with a retry that asks the view model to load the library again.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** Error block for a failed library load, with a retry action. */
internal class LibraryErrorItem(
        private val state: State<ScreenerUiState>,
        private val viewModel: ScreenerViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val uiState = state.value
        // A null error still shows a card, with the default text.
        val msg = uiState.libraryError ?: "Screener library could not load"
        LibraryErrorCard(msg, { viewModel.loadLibrary(true) })
    }
}
