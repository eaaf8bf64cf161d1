package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.presentation.theme.bgSurface

internal class WatchlistScreenBody(
    private val sectors: List<String>,
    private val onNavigateBack: () -> Unit,
    private val searchOpen: MutableState<Boolean>,
    private val watchlistMenuOpen: MutableState<Boolean>,
    private val uiState: State<WatchlistUiState>,
    private val viewModel: WatchlistViewModel,
    private val selectedSymbol: MutableState<String?>,
    private val showCreateWatchlistDialog: MutableState<Boolean>,
    private val showAddDialog: MutableState<Boolean>,
    private val searchFocus: FocusRequester,
    private val currentRawList: List<StockResult>,
    private val selectedSectorFilter: MutableState<String>,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // The body runs unless the caller reports nothing changed and the composer allows
        // skipping.
        if (`$changed` and 11 != 2 || !`$composer`.skipping) {
            // The $changed and $default1 flags describe which Surface arguments are passed or left
            // at defaults; they must stay in step with the arguments given.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = bgSurface,
                content = rememberComposableLambda(
                    -1173093832,
                    true,
                    WatchlistScreenContent(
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
                    ) as Function2<Composer, Int, Unit>,
                    `$composer`,
                    54
                ) as Function2<Composer, Int, Unit>,
                `$composer` = `$composer`,
                `$changed` = 12582918,
                `$default1` = 122,
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
