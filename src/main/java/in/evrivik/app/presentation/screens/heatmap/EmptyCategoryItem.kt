/*
 * Shows an empty-state message that names the currently selected heatmap category.
 */
package `in`.evrivik.app.presentation.screens.heatmap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun EmptyCategoryItem(category: MutableState<String>) {
    // If the label lookup gives null, orEmpty leaves the label out of the sentence.
    EmptyBlock("No ${HEATMAP_CATEGORY_LABELS[category.value].orEmpty()} index quotes are available right now.")
}
