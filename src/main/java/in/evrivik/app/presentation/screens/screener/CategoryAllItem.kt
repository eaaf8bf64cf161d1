package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** Category chip: All. */
internal class CategoryAllItem(
        private val category: String,
        private val onCategory: (String) -> Unit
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
            // Selected only when the current category is exactly "All"; the match is
            // case-sensitive.
            val selected = category == "All"
            `$composer`.startReplaceGroup(96565413)
            val invalid = `$composer`.changed(onCategory)
            var value = `$composer`.rememberedValue()
            // The click lambda is rebuilt only when onCategory changes or nothing is stored yet,
            // so later passes reuse one instance.
            if (invalid || value === Composer.Empty) {
                value = { onCategory("All") }
                `$composer`.updateRememberedValue(value)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = value as () -> Unit
            `$composer`.endReplaceGroup()
            LibraryChip("All", selected, onClick, `$composer`, 6)
        }
    }
}
