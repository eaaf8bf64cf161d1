package `in`.evrivik.app.presentation.screens.alerts

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState

import `in`.evrivik.app.data.models.PriceAlert

import kotlin.collections.IndexedValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ─────────────────────────────────────────────────────────────
// DeleteAlertAction
// ─────────────────────────────────────────────────────────────

// Removes the alert, remembers its position and offers an UNDO snackbar
// that puts it back at the same index.
internal fun DeleteAlertAction(
    index: Int,
    alert: PriceAlert,
    viewModel: AlertsViewModel,
    scope: CoroutineScope,
    lastRemoved: MutableState<IndexedValue<PriceAlert>?>,
    snackbarHostState: SnackbarHostState
): () -> Unit = {
    lastRemoved.value = IndexedValue(index, alert)
    viewModel.deleteAlert(alert.id)
    scope.launch {
        // showSnackbar suspends until the snackbar is dismissed or UNDO is tapped. Launching it
        // lets the returned handler finish at once.
        val result = snackbarHostState.showSnackbar(
            message     = "${alert.symbol} alert removed",
            actionLabel = "UNDO",
            duration    = SnackbarDuration.Short
        )
        if (result == SnackbarResult.ActionPerformed) {
            // This restores the alert and index captured by this handler, so a later delete
            // does not change which alert this snackbar puts back.
            viewModel.restoreAlert(alert, index)
        }
    }
}
