/*
 * Shows a short snackbar confirming a price alert, naming the stock's symbol and its price after
 * the rupee sign.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.presentation.screens.community.formatINR

/**
 * Suspends until the snackbar is dismissed or times out.
 */
private suspend fun priceAlertSnackbar(snackbarHostState: SnackbarHostState, s: StockResult) {
    snackbarHostState.showSnackbar(
        "Price alert set for ${s.symbol} at \u20B9${formatINR(s.price, 2)}",
        duration = SnackbarDuration.Short,
    )
}
