/*
 * A no-argument callback the run header uses to clear the current run.
 */
package `in`.evrivik.app.presentation.screens.screener

internal class ClearRunFromRunHeader(
    private val viewModel: ScreenerViewModel,
) : () -> Unit {
    override fun invoke(): Unit = viewModel.clearRun()
}
