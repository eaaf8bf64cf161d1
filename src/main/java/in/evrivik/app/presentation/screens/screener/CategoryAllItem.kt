package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Category chip: All. */
internal class CategoryAllItem(
        private val category: String,
        private val onCategory: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Selected only when the current category is exactly "All"; the match is
        // case-sensitive.
        val selected = category == "All"
        // The click lambda is rebuilt only when onCategory changes, so later passes reuse one
        // instance.
        val onClick = remember(onCategory) { { onCategory("All") } }
        LibraryChip("All", selected, onClick)
    }
}
