/*
 * Two nullable counts, priced and total, that default to null when not supplied.
 */
package `in`.evrivik.app.data.models

data class HeatmapCoverage(
    val priced: Int? = null,
    val total: Int? = null,
)
