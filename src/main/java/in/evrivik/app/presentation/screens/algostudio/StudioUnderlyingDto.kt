/*
 * Immutable record of one underlying symbol: its category, contract count and nullable asOf.
 */
package `in`.evrivik.app.presentation.screens.algostudio

data class StudioUnderlyingDto(
    val symbol:    String,
    val category:  String,
    val contracts: Int,
    val asOf:      String?,
)
