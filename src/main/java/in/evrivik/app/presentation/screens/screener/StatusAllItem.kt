package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** Status filter chip: All. */
internal class StatusAllItem(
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
            // A missing "all" count shows 0 rather than failing.
            val count = counts.get("all") ?: 0
            // Selection compares the lowercase key "all", not the label "All"; the click below
            // must send the same key.
            val selected = status == "all"
            `$composer`.startReplaceGroup(96579235)
            val invalid = `$composer`.changed(onStatus)
            var value = `$composer`.rememberedValue()
            // Reuse the stored lambda unless onStatus changed or no value has been stored yet.
            if (invalid || value === Composer.Empty) {
                value = { onStatus("all") }
                `$composer`.updateRememberedValue(value)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = value as () -> Unit
            `$composer`.endReplaceGroup()
            StatusChip(
                    "All",
                    count,
                    selected,
                    ScrAccent,
                    onClick,
                    `$composer`,
                    3078
            )
        }
    }
}
