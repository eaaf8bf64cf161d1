package `in`.evrivik.app.presentation.screens.algostudio

/** A stock row in the equity universe, with screener-style fundamentals + technicals. */
data class StudioUniverseRow(
    val symbol:        String,
    val name:          String,
    val exchange:      String?,
    val sector:        String?,
    val marketCapBand: String?,
    val isFoEligible:  Boolean,
    val groups:        List<String>,
    val price:         Double?,
    val avgVolume:     Double?,
    val marketCap:     Double?,
    val rsi14:         Double?,
    val return1y:      Double?,
    val pctFrom52wh:   Double?,   // distance from the 52-week high
    val aboveSma200:   Boolean?,  // price above the 200-day SMA
)
