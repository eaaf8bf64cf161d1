/*
 * A no-argument callback that asks the view model to retry the run.
 */
package `in`.evrivik.app.presentation.screens.screener

internal class RetryRunReference(
    private val viewModel: ScreenerViewModel,
) : () -> Unit {
    override fun invoke(): Unit = viewModel.retryRun()
}
