/*
 * Holds metric, op and label strings, each defaulting to empty.
 */
package `in`.evrivik.app.data.models

data class PresetConditionDto(
    val metric: String = "",
    val op: String     = "",
    val label: String  = ""
)
