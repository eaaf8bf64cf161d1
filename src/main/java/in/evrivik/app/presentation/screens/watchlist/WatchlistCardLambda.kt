/*
 * Renders the create-watchlist content inside a full-width card with 10dp rounded corners and the
 * bgSurface container colour. The two MutableState holders and the view model are handed to
 * WatchlistCreateCardContent, so reads and writes made there reach whoever owns that state. Call
 * invoke from a composable.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bgSurface

internal class WatchlistCardLambda(
    private val newWatchlistInput: MutableState<String>,
    private val showCreateWatchlistDialog: MutableState<Boolean>,
    private val viewModel: WatchlistViewModel,
) {
    @Composable
    operator fun invoke() {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = bgSurface),
        ) {
            // Passes the state objects themselves rather than their values, so changes made inside
            // the content are seen by the holder's owner.
            WatchlistCreateCardContent(
                newWatchlistInputDelegate = newWatchlistInput,
                showCreateWatchlistDialogDelegate = showCreateWatchlistDialog,
                viewModel = viewModel,
            )
        }
    }
}
