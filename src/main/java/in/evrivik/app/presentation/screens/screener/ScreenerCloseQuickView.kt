/*
 * Adapts viewModel.closeQuickView into a no-argument function object that can be passed as a plain
 * callback.
 */
package `in`.evrivik.app.presentation.screens.screener

@Suppress("FunctionName")
internal class ScreenerCloseQuickView(
    private val viewModel: ScreenerViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.closeQuickView() }
}
