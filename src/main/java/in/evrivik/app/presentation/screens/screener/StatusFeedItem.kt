package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** Status filter chip: Dhan feed. */
internal class StatusFeedItem(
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
            // The count and selection use the key "awaiting_feed" while the label reads "Dhan
            // feed"; a missing count shows 0.
            val count = counts.get("awaiting_feed") ?: 0
            val selected = status == "awaiting_feed"
            `$composer`.startReplaceGroup(96588945)
            val invalid = `$composer`.changed(onStatus)
            var value = `$composer`.rememberedValue()
            // Rebuild only when onStatus changes or nothing is stored yet.
            if (invalid || value === Composer.Empty) {
                // The click sends the same key used for selection, so the chip turns selected once
                // status updates.
                value = { onStatus("awaiting_feed") }
                `$composer`.updateRememberedValue(value)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = value as () -> Unit
            `$composer`.endReplaceGroup()
            StatusChip(
                    "Dhan feed",
                    count,
                    selected,
                    ScrAmber,
                    onClick,
                    `$composer`,
                    3078
            )
        }
    }
}
