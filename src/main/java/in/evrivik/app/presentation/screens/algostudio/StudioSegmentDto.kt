/*
 * Immutable record for one segment, listing its exchanges and a derivatives flag.
 */
package `in`.evrivik.app.presentation.screens.algostudio

data class StudioSegmentDto(
    val id:          String,
    val name:        String,
    val family:      String,
    val exchanges:   List<String>,
    val derivatives: Boolean,
)
