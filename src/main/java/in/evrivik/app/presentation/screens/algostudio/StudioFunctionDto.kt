/*
 * Describes one studio function: its family, unit, description, calculation text and the
 * StudioParameterDto list it accepts.
 */
package `in`.evrivik.app.presentation.screens.algostudio

data class StudioFunctionDto(
    val id: String,
    val name: String,
    val family: String,
    val unit: String,
    val description: String,
    val parameters: List<StudioParameterDto>,
    val calculation: String,
)
