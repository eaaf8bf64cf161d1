package `in`.evrivik.app.presentation.screens.screener

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * One-argument callback bound to this view model's setSearch; each text change is forwarded
 * unchanged.
 */
internal class SetSearchReference(
    viewModel: ScreenerViewModel,
) : FunctionReferenceImpl(
        1,
        viewModel,
        ScreenerViewModel::class.java,
        "setSearch",
        "setSearch(Ljava/lang/String;)V",
        0,
    ),
    (String) -> Unit {
    override fun invoke(text: String): Unit = (this.receiver as ScreenerViewModel).setSearch(text)
}
