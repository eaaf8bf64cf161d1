package `in`.evrivik.app.util

/** Number formatting shared by screens outside the components package. */
object FormatUtils {
    /** Indian digit grouping with two decimals: [in.evrivik.app.presentation.components.formatIndianCurrency]. */
    fun formatIndianCurrency(amount: Double, showSign: Boolean = false): String =
        `in`.evrivik.app.presentation.components.formatIndianCurrency(amount, showSign)
}
