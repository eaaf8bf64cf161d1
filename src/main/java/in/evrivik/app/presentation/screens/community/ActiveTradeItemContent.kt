/*
 * Builds the per-index content lambda that renders each entry of items as a SwipeableTradeCard and
 * routes its callbacks into state owned by the caller. openedRowId holds the key of the one
 * swiped-open row, which is the id or, if blank, the instrument name. selectedTradeIndex marks the
 * highlighted card, and actionFeedbackMessage receives the instrument name after an action or
 * detail tap. Callbacks are remembered so recompositions reuse the same lambdas.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import `in`.evrivik.app.data.models.OpenPosition

/** Slot content for one active-trade card. */
internal typealias ActiveTradeItemContent =
    @Composable LazyItemScope.(index: Int) -> Unit

/** Builds the per-row content lambda for [ActiveTradesBottomSheetContent]. */
@Composable
internal fun rememberActiveTradeItemContent(
    items: List<OpenPosition>,
    activeTradesList: SnapshotStateList<OpenPosition>,
    selectedTradeIndex: MutableIntState,
    openedRowId: MutableState<String?>,
    actionFeedbackMessage: MutableState<String?>,
): ActiveTradeItemContent = { index ->
    val position = items[index]
    val selected = selectedTradeIndex.intValue == index
    // Rows without an id are keyed by their instrument name.
    val rowKey = position.id.ifBlank { position.instrumentName }
    val isOpened = openedRowId.value == rowKey

    val onClose = remember { { rowId: String? -> openedRowId.value = rowId } }
    val onOpen = remember(index) {
        {
            // Any swiped-open row is closed before this index becomes the selected card.
            openedRowId.value = null
            selectedTradeIndex.intValue = index
        }
    }
    val onAction = remember(activeTradesList) {
        { trade: OpenPosition ->
            activeTradesList.remove(trade)
            // The removed trade's open swipe state is dropped, and its instrument name is
            // published as feedback.
            openedRowId.value = null
            actionFeedbackMessage.value = trade.instrumentName
        }
    }
    val onDetail = remember(activeTradesList) {
        { trade: OpenPosition ->
            openedRowId.value = null
            // indexOf matches by equality and gives -1 when the trade is no longer listed.
            val tradeIndex = activeTradesList.indexOf(trade)
            // When the trade is not found, the previous selection is kept unchanged.
            if (tradeIndex >= 0) selectedTradeIndex.intValue = tradeIndex
            actionFeedbackMessage.value = trade.instrumentName
        }
    }

    SwipeableTradeCard(
        t = position,
        isActive = selected,
        isOpen = isOpened,
        onClose = onClose,
        onOpen = onOpen,
        onAction = onAction,
        onDetail = onDetail,
    )
}
