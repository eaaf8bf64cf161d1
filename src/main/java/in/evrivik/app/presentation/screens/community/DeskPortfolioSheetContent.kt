/*
 * Builds the body of the desk portfolio bottom sheet as a composable lambda that reads fund name,
 * positions and total return from the chat feed state each time it composes, then passes them with
 * two remembered callbacks to DeskPortfolioBottomSheetContent.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.repository.CommunityCatalog

/**
 * A blank or whitespace-only fundName falls back to the catalog channel name for fundId.
 */
internal fun deskPortfolioSheetContent(
    fundId: String,
    onNavigateToFundInfo: (fundId: String, fundName: String, isAdminOverride: Boolean, initialTab: Int) -> Unit,
    state: State<ChatFeedViewModel.UiState>,
    showPortfolioSheet: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    val fundName = state.value.fundName
    val displayName = if (fundName.isBlank()) CommunityCatalog.getKnownFundChannel(fundId).name else fundName
    val channelId = fundId
    val activePositions = state.value.activePositions
    val totalReturnPct = state.value.totalReturnPct
    val stableOnDismiss = remember { { showPortfolioSheet.value = false } }
    val stableOnOpenFundChannel = remember(onNavigateToFundInfo, fundId, state) {
        {
            // Hides the sheet before navigating; fundName and isOwner are read when tapped, and
            // tab 0 is always requested.
            showPortfolioSheet.value = false
            onNavigateToFundInfo(fundId, state.value.fundName, state.value.isOwner, 0)
        }
    }
    DeskPortfolioBottomSheetContent(displayName, channelId, activePositions, totalReturnPct, stableOnDismiss, stableOnOpenFundChannel)
}
