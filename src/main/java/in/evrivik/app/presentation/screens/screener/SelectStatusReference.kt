/*
 * A callback that passes the chosen status filter string on to the view model.
 */
package `in`.evrivik.app.presentation.screens.screener

internal class SelectStatusReference(
    private val viewModel: ScreenerViewModel,
) : (String) -> Unit {
    override fun invoke(status: String): Unit = viewModel.selectStatus(status)
}
