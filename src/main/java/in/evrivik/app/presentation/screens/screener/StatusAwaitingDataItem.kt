package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** Status filter chip: Awaiting data. */
internal class StatusAwaitingDataItem(
        private val counts: Map<String, Int>,
        private val status: String,
        private val onStatus: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
            p1: LazyItemScope,
            p2: Composer,
            p3: Int
    ) {
        val `$composer` = p2
        val `$dirty` = p3
        if ((`$dirty` and 81) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            // The count and selection use the key "awaiting_data"; a missing count shows 0.
            val count = counts.get("awaiting_data") ?: 0
            val selected = status == "awaiting_data"
            `$composer`.startReplaceGroup(96595729)
            val invalid = `$composer`.changed(onStatus)
            var value = `$composer`.rememberedValue()
            // Rebuild only when onStatus changes or nothing is stored yet.
            if (invalid || value === Composer.Empty) {
                // The click sends the same key used for selection, so changing one without the
                // other leaves the chip never selected.
                value = { onStatus("awaiting_data") }
                `$composer`.updateRememberedValue(value)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = value as () -> Unit
            `$composer`.endReplaceGroup()
            StatusChip(
                    "Awaiting data",
                    count,
                    selected,
                    ScrTextSub,
                    onClick,
                    `$composer`,
                    3078
            )
        }
    }
}
