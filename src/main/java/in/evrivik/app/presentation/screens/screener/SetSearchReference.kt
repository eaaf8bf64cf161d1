/*
 * A callback that passes each change to the search text on to the view model.
 */
package `in`.evrivik.app.presentation.screens.screener

internal class SetSearchReference(
    private val viewModel: ScreenerViewModel,
) : (String) -> Unit {
    override fun invoke(text: String): Unit = viewModel.setSearch(text)
}
