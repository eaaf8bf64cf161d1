/*
 * Shows the floating menu button to desk admins only. Tapping it sets showMenuSheet, which the
 * caller reads to open the menu sheet.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `in`.evrivik.app.data.models.FundSummary

/** The floating menu button of the desk info screen. */
@Composable
internal fun FundDeskFabContent(
    viewModel: FundInfoViewModel,
    summary: FundSummary,
    showMenuSheet: MutableState<Boolean>,
) {
    // Non-admins get no button.
    if (viewModel.isDeskAdmin(summary)) {
        FundDeskMenuFab(onClick = { showMenuSheet.value = true })
    }
}
