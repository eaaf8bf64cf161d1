/*
 * Describes one numeric function parameter with a label, default and bounds, all Doubles; nothing
 * here checks their order.
 */
package `in`.evrivik.app.presentation.screens.algostudio

data class StudioParameterDto(
    val key: String,
    val label: String,
    val defaultValue: Double,
    val min: Double,
    val max: Double,
)
