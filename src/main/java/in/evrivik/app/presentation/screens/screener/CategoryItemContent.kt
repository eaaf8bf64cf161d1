package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** Category chips. */
class CategoryItemContent(
        private val items: List<String>,
        private val category: String,
        private val onCategory: (String) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
            p1: LazyItemScope,
            p2: Int,
            p3: Composer,
            p4: Int
    ) {
        val `$this$itemsIndexed` = p1
        val index = p2
        val `$composer` = p3
        val `$changed` = p4
        sourceInformation(`$composer`, "C152@7074L22:LazyDsl.kt#428nma")
        var `$dirty` = `$changed`
        // If no change info was supplied for the scope, compare it now and record changed or
        // unchanged.
        if ((`$changed` and 6) == 0) {
            `$dirty` = `$dirty` or (if ((`$composer`.changed(`$this$itemsIndexed`))) 4 else 2)
        }
        // The same for index: an unchanged index adds 16, a changed one adds 32.
        if ((`$changed` and 48) == 0) {
            `$dirty` = `$dirty` or (if ((`$composer`.changed(index))) 32 else 16)
        }
        // The body is skipped only when both flags report unchanged and the composer allows
        // skipping.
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
            // An index outside items throws here.
            val item = items.get(index)
            `$composer`.startReplaceGroup(-1301345157)
            val selected = category == item
            `$composer`.startReplaceGroup(96569572)
            // Rebuild the action when either the callback or this item changes, so a reused slot
            // never sends the previous item.
            val invalid =
                    `$composer`.changed(onCategory) or `$composer`.changed(item)
            var value = `$composer`.rememberedValue()
            if (invalid || value === Composer.Empty) {
                value = CategoryClickAction(onCategory, item)
                `$composer`.updateRememberedValue(value)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = value as Function0<Unit>
            `$composer`.endReplaceGroup()
            // The label and the value sent on click are the same string, so category must use
            // those exact values.
            LibraryChip(item, selected, onClick, `$composer`, 0)
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
