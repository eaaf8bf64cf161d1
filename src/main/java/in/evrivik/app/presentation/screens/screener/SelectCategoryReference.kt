package `in`.evrivik.app.presentation.screens.screener

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * One-argument callback bound to this view model's selectCategory, receiving the chosen category
 * string as is.
 */
internal class SelectCategoryReference(
    viewModel: ScreenerViewModel,
) : FunctionReferenceImpl(
        1,
        viewModel,
        ScreenerViewModel::class.java,
        "selectCategory",
        "selectCategory(Ljava/lang/String;)V",
        0,
    ),
    (String) -> Unit {
    override fun invoke(category: String): Unit = (this.receiver as ScreenerViewModel).selectCategory(category)
}
