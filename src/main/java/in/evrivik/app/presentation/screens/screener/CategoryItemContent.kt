/*
 * Draws one category chip per list index, selected when its text equals the current category.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Category chips. */
class CategoryItemContent(
        private val items: List<String>,
        private val category: String,
        private val onCategory: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items.get(index)
        val selected = category == item
        // Keyed on item too, so a slot reused for another category gets a new handler.
        val onClick = remember(onCategory, item) { CategoryClickAction(onCategory, item) }
        LibraryChip(item, selected, onClick)
    }
}
