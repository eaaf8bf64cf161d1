/*
 * Filter thresholds for the fund list, with a flag that reports whether any of them differs from
 * its default.
 */
package `in`.evrivik.app.presentation.screens.funds

data class FilterCriteria(
    val minWinRate      : Double  = 0.0,
    val minRoi          : Double  = 0.0,
    val riskLevel       : String  = "All",
    val activeTradesOnly: Boolean = false,
    val verifiedOnly    : Boolean = false
) {
    /**
     * Computed on each read and left out of equals. For example, verifiedOnly = true alone gives
     * true, and all defaults give false.
     */
    val isActive get() = minWinRate > 0.0
        || minRoi > 0.0
        || riskLevel != "All"
        || activeTradesOnly
        || verifiedOnly
}
