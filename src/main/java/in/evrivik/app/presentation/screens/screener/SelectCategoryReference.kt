/*
 * A callback that passes the chosen category string on to the view model.
 */
package `in`.evrivik.app.presentation.screens.screener

internal class SelectCategoryReference(
    private val viewModel: ScreenerViewModel,
) : (String) -> Unit {
    override fun invoke(category: String): Unit = viewModel.selectCategory(category)
}
