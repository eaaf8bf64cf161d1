package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

/** Error block for a failed library load, with a retry action. */
internal class LibraryErrorItem(
        private val `$state`: State<ScreenerUiState>,
        private val viewModel: ScreenerViewModel
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
            p1: LazyItemScope,
            p2: Composer,
            p3: Int
    ) {
        val `$composer` = p2
        val `$dirty` = p3
        if ((`$dirty` and 81) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            // State is read when the item composes, so the message follows later libraryError
            // changes.
            val uiState = `$state`.value
            // A null libraryError shows a generic message instead.
            val msg = uiState.libraryError ?: "Screener library could not load"
            // Retry calls loadLibrary with true; this lambda is not remembered.
            LibraryErrorCard(msg, { viewModel.loadLibrary(true) }, `$composer`, 0)
        }
    }
}
