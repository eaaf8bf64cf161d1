/*
 * Pairs a heatmap group with the position and size of its tile rectangle.
 */
package `in`.evrivik.app.presentation.components

import `in`.evrivik.app.data.models.HeatmapGroupData

internal data class HeatmapTileRect(
    val group: HeatmapGroupData,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
)
