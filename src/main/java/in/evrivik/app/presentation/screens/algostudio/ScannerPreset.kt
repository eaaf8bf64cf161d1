/*
 * Holds one scanner preset as immutable values: its identity, display text, timeframe, category
 * and a count of matches.
 */
package `in`.evrivik.app.presentation.screens.algostudio

data class ScannerPreset(
    val id             : String,
    val name           : String,
    val description    : String,
    val timeframe      : String,
    val category       : String,
    val matchesCount   : Int,
)
