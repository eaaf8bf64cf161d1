package `in`.evrivik.app.presentation.screens.screener

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * One-argument callback bound to this view model's selectStatus, receiving the chosen status
 * string.
 */
internal class SelectStatusReference(
    viewModel: ScreenerViewModel,
) : FunctionReferenceImpl(
        1,
        viewModel,
        ScreenerViewModel::class.java,
        "selectStatus",
        "selectStatus(Ljava/lang/String;)V",
        0,
    ),
    (String) -> Unit {
    override fun invoke(status: String): Unit = (this.receiver as ScreenerViewModel).selectStatus(status)
}
