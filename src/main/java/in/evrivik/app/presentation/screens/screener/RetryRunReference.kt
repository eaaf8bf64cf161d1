package `in`.evrivik.app.presentation.screens.screener

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument callback bound to this view model's retryRun, for the run error card.
 */
internal class RetryRunReference(
    viewModel: ScreenerViewModel,
) : FunctionReferenceImpl(
        0,
        viewModel,
        ScreenerViewModel::class.java,
        "retryRun",
        "retryRun()V",
        0,
    ),
    () -> Unit {
    override fun invoke(): Unit = (this.receiver as ScreenerViewModel).retryRun()
}
