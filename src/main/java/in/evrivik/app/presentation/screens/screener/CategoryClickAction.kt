/*
 * Wraps a category callback and its item as a no-argument click handler.
 */
package `in`.evrivik.app.presentation.screens.screener

internal class CategoryClickAction(
        private val onCategory: (String) -> Unit,
        private val item: String
) : Function0<Unit> {
    override fun invoke() {
        onCategory(item)
    }
}
