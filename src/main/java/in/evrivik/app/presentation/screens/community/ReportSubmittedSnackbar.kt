/*
 * Shows a fixed confirmation after a report and suspends until the snackbar is dismissed.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.material3.SnackbarHostState

internal suspend fun showReportSubmittedSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Report submitted. Our moderation team will review it.")
}
