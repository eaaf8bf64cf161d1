package `in`.evrivik.app.presentation.screens.community

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callback bound to one view model that takes no arguments and calls generateReport on it.
 */
internal class GenerateReportAction(viewModel: FundInfoViewModel) : FunctionReferenceImpl(
    0,
    viewModel,
    FundInfoViewModel::class.java,
    "generateReport",
    "generateReport()V",
    0
), () -> Unit {
    /**
     * boundReceiver is the view model given to the constructor, so this cast always holds.
     */
    override fun invoke() {
        (boundReceiver as FundInfoViewModel).generateReport()
    }
}
