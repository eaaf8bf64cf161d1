/*
 * A no-argument callback that clears the current run on the view model.
 */
package `in`.evrivik.app.presentation.screens.screener

internal class ClearRunFromErrorReference(
    private val viewModel: ScreenerViewModel,
) : () -> Unit {
    override fun invoke(): Unit = viewModel.clearRun()
}
