package `in`.evrivik.app.presentation.screens.screener

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument callback bound to this view model's clearRun, for the run header.
 */
internal class ClearRunFromRunHeader(
    viewModel: ScreenerViewModel,
) : FunctionReferenceImpl(
        0,
        viewModel,
        ScreenerViewModel::class.java,
        "clearRun",
        "clearRun()V",
        0,
    ),
    () -> Unit {
    override fun invoke(): Unit = (this.receiver as ScreenerViewModel).clearRun()
}
