/*
 * A no-argument callback for the no-matches card that clears the current run.
 */
package `in`.evrivik.app.presentation.screens.screener

internal class ClearRunFromNoMatches(
    private val viewModel: ScreenerViewModel,
) : () -> Unit {
    override fun invoke(): Unit = viewModel.clearRun()
}
