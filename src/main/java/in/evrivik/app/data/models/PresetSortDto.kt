/*
 * Names a metric to sort by and a direction, descending unless set.
 */
package `in`.evrivik.app.data.models

data class PresetSortDto(
    val metric: String = "",
    val dir: String = "desc",
)
