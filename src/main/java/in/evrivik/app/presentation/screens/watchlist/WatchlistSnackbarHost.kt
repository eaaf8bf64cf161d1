package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

@Composable
internal fun WatchlistSnackbarHost(
    snackbarHostState: SnackbarHostState,
) {
    // Only hostState is given; the remaining SnackbarHost parameters keep their defaults.
    SnackbarHost(hostState = snackbarHostState)
}
