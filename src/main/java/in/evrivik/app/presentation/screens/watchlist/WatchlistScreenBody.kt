/*
 * Draws the watchlist top bar on a surface in the bgSurface color. The function holds no state of
 * its own. The MutableState and State values it receives belong to the caller, so any write made
 * through them shows up on the caller's side. The raw stock list and sector names pass through
 * unchanged.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.presentation.theme.bgSurface

/** The watchlist's top bar ([WatchlistTopBar]) on a full-width surface. */
@Composable
internal fun WatchlistScreenBody(
    sectors: List<String>,
    onNavigateBack: () -> Unit,
    searchOpen: MutableState<Boolean>,
    watchlistMenuOpen: MutableState<Boolean>,
    uiState: State<WatchlistUiState>,
    viewModel: WatchlistViewModel,
    selectedSymbol: MutableState<String?>,
    showCreateWatchlistDialog: MutableState<Boolean>,
    showAddDialog: MutableState<Boolean>,
    searchFocus: FocusRequester,
    currentRawList: List<StockResult>,
    selectedSectorFilter: MutableState<String?>,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = bgSurface,
    ) {
        // Arguments are passed by position, so they must match the order of WatchlistTopBar's
        // parameters. Swapping two values of the same type, such as the several
        // MutableState<Boolean> flags, would still compile but would wire the wrong state.
        WatchlistTopBar(
            sectors,
            onNavigateBack,
            searchOpen,
            watchlistMenuOpen,
            uiState,
            viewModel,
            selectedSymbol,
            showCreateWatchlistDialog,
            showAddDialog,
            searchFocus,
            currentRawList,
            selectedSectorFilter
        )
    }
}
