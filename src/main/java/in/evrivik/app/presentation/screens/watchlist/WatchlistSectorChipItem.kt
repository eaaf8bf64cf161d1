/*
 * Draws one sector filter chip for each index of a lazy list. Each chip shows the sector name, how
 * many stocks in currentRawList belong to that sector, and whether it is the active filter. The
 * lazy list calls this with its item scope, the index, the composer and the change flags. The
 * click action is a SectorFilterAction kept in the composition and reused across recompositions.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import `in`.evrivik.app.data.models.StockResult

/**
 * items gives the sector name for each index. Both MutableStates belong to the caller and are
 * shared with every chip's click action.
 */
class WatchlistSectorChipItem(
    private val items: List<String>,
    private val currentRawList: List<StockResult>,
    private val selectedSectorFilter: MutableState<String>,
    private val selectedSymbol: MutableState<String?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        sourceInformation(`$composer`, "C152@7074L22:LazyDsl.kt#428nma")
        var `$dirty` = `$changed`
        // When the caller has left the scope bits under mask 6 unset, the composer is asked
        // whether the scope changed. It records 4 if it changed and 2 if not.
        if (`$changed` and 6 == 0) {
            `$dirty` = (if (`$composer`.changed(scope)) 4 else 2) or `$changed`
        }
        // The index works the same way under mask 48: 32 if it changed, 16 if not.
        if (`$changed` and 48 == 0) {
            `$dirty` = `$dirty` or if (`$composer`.changed(index)) 32 else 16
        }
        // Skip only when neither the scope nor the index changed
        if ((`$dirty` and 147) == 146 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                )
            }
            // An index outside items throws IndexOutOfBoundsException.
            val sector = items[index]
            `$composer`.startReplaceGroup(1544631412)
            // Scans the whole list for every chip. With sectors [IT, IT, Bank] and sector IT,
            // count is 2; an empty list gives 0.
            val count = currentRawList.count { it.sector == sector }
            val isSelected = selectedSectorFilterValue(
                selectedSectorFilter
            ) == sector
            `$composer`.startReplaceGroup(-642901319)
            val changed = `$composer`.changed(sector)
            var onClick = `$composer`.rememberedValue()
            // The action is rebuilt only when sector changed or nothing is stored yet. Otherwise
            // the stored instance is reused, so the chip gets the same onClick object on each
            // recomposition.
            if (changed || onClick === Composer.Empty) {
                onClick = SectorFilterAction(
                    sector,
                    selectedSectorFilter,
                    selectedSymbol
                ) as Function0<Unit>
                `$composer`.updateRememberedValue(onClick)
            }
            `$composer`.endReplaceGroup()
            // Passing 0 as the change flags leaves SectorFilterChip to work out for itself which
            // arguments changed.
            SectorFilterChip(
                sector = sector,
                count = count,
                isSelected = isSelected,
                onClick = onClick as Function0<Unit>,
                `$composer` = `$composer`,
                `$changed` = 0,
            )
            // Closes the group opened before the count. Groups end in reverse order of their
            // start, so the inner click-action group is already closed.
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
