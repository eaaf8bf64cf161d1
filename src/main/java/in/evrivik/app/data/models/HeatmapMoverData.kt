/*
 * Holds one symbol's price fields, nested in HeatmapGroupData's gainers and losers lists.
 */
package `in`.evrivik.app.data.models

data class HeatmapMoverData(
    val symbol:    String = "",
    val name:      String? = null,
    val ltp:       Double? = null,
    val change:    Double? = null,
    val changePct: Double? = null
)
