/*
 * Pairs a heatmap group with a floating-point area value.
 */
package `in`.evrivik.app.presentation.components

import `in`.evrivik.app.data.models.HeatmapGroupData

internal data class HeatmapWeightedGroup(
    val group: HeatmapGroupData,
    val area: Float
)
