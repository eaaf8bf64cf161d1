/*
 * Holds display values for one index; every field is a preformatted String except the isBullish
 * flag and the StrikeOiModel list.
 */
package `in`.evrivik.app.presentation.screens.home

data class IndexPcrConfig(
    val name:          String,
    val pcrValue:      String,
    val pcrStatus:     String,
    val isBullish:     Boolean,
    val spotPrice:     String,
    val maxCallStrike: String,
    val maxPutStrike:  String,
    val maxPain:       String,
    val strikes:       List<StrikeOiModel>,
)
