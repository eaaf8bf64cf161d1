package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** Status filter chip: Ready. */
internal class StatusReadyItem(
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
            // A missing "ready" entry in counts shows 0.
            val count = counts.get("ready") ?: 0
            // Selected only on an exact "ready" match; the click sends that same key, so both must
            // stay in step.
            val selected = status == "ready"
            `$composer`.startReplaceGroup(96583717)
            val invalid = `$composer`.changed(onStatus)
            var value = `$composer`.rememberedValue()
            // Reuse the stored lambda unless onStatus changed or nothing has been stored yet.
            if (invalid || value === Composer.Empty) {
                value = { onStatus("ready") }
                `$composer`.updateRememberedValue(value)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = value as () -> Unit
            `$composer`.endReplaceGroup()
            StatusChip(
                    "Ready",
                    count,
                    selected,
                    ScrGreen,
                    onClick,
                    `$composer`,
                    3078
            )
        }
    }
}
