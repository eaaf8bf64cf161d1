/*
 * Click handler that passes one fixed category and the shared state to
 * setDiscoverSelectedCategory.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.runtime.MutableState

internal class AlgoCategorySelect(
    private val category: AlgoCategory,
    private val selectedCategory: MutableState<AlgoCategory>,
) : (() -> Unit) {
    override operator fun invoke() {
        setDiscoverSelectedCategory(selectedCategory, category)
    }
}
