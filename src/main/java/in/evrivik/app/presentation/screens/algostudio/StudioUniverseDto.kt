/*
 * Wraps a list of StudioUniverseRow entries in a single container object.
 */
package `in`.evrivik.app.presentation.screens.algostudio

data class StudioUniverseDto(
    val instruments: List<StudioUniverseRow>,
)
