/*
 * Fund list reply whose array may arrive under either "data" or "funds".
 */
package `in`.evrivik.app.data.models

data class FundsResponse(
    val data:  List<StrategyFund> = emptyList(),
    val funds: List<StrategyFund> = emptyList(),
    val total: Int = 0
) {
    /**
     * Returns data unless it is empty, then falls back to funds; if both are empty the result is
     * empty.
     */
    val items: List<StrategyFund> get() = data.ifEmpty { funds }
}
