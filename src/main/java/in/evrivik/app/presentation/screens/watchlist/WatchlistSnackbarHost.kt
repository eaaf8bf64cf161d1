package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer

internal class WatchlistSnackbarHost(
    private val snackbarHostState: SnackbarHostState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        if (`$changed` and 11 != 2 || !`$composer`.skipping) {
            // Only hostState is given; the $default1 flags leave the remaining SnackbarHost
            // parameters at their defaults.
            SnackbarHost(
                hostState = snackbarHostState,
                `$composer` = `$composer`,
                `$changed` = 6,
                `$default1` = 6,
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
