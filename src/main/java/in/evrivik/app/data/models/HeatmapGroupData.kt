/*
 * Holds one group's aggregate price figures, its advancer, decliner, unchanged, priced and total
 * counts, and two lists of HeatmapMoverData entries for gainers and losers.
 */
package `in`.evrivik.app.data.models

/**
 * Every field has a default, so price fields stay null and counts stay zero when not given.
 */
data class HeatmapGroupData(
    val slug:         String = "",
    val label:        String = "",
    val indexSymbol:  String? = null,
    val ltp:          Double? = null,
    val change:       Double? = null,
    val changePct:    Double? = null,
    val advancers:    Int = 0,
    val decliners:    Int = 0,
    val unchanged:    Int = 0,
    val priced:       Int = 0,
    val total:        Int = 0,
    val gainers:      List<HeatmapMoverData> = emptyList(),
    val losers:       List<HeatmapMoverData> = emptyList()
)
