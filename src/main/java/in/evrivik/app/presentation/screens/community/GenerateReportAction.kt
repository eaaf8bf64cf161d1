/*
 * Exposes the view model's report generation as a plain no-argument callback.
 */
package `in`.evrivik.app.presentation.screens.community

internal class GenerateReportAction(private val viewModel: FundInfoViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.generateReport()
    }
}
