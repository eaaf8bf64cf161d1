/*
 * Draws one category chip in the discover screen's lazy list of categories. Each call reads the
 * shared selected-category state through discoverSelectedCategory and compares it with the
 * category at the given index. That single flag drives the border colour, the fill and the label
 * built by AlgoCategoryChipLabel. Clicking runs AlgoCategorySelect, which hands this category and
 * the same state to setDiscoverSelectedCategory.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.strokeSoft

internal class AlgoDiscoverCategoryItem(
    private val items: Array<AlgoCategory>,
    private val selectedCategory: MutableState<AlgoCategory>,
) : (@Composable (LazyItemScope, Int) -> Unit) {
    @Composable
    override operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        val category = items[index]
        // Compared with ==, so the chip counts as selected whenever the stored category equals
        // this slot's category.
        val isSelected = discoverSelectedCategory(selectedCategory) == category
        Surface(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .border(
                        1.dp,
                        if (isSelected) bluePrimary else strokeSoft,
                        RoundedCornerShape(10.dp),
                    ).clickable(
                        onClick =
                            remember(category) {
                                AlgoCategorySelect(category, selectedCategory)
                            },
                    ),
            color = if (isSelected) bluePrimary else bgSurface,
            content = AlgoCategoryChipLabel(category, isSelected),
        )
    }
}
