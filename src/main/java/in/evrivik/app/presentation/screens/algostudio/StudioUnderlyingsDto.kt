/*
 * Wraps a list of StudioUnderlyingDto records in a single container object.
 */
package `in`.evrivik.app.presentation.screens.algostudio

data class StudioUnderlyingsDto(
    val instruments: List<StudioUnderlyingDto>,
)
