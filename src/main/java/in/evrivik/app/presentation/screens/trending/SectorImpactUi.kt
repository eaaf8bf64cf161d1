/*
 * Holds one sector's sentiment, impact level, estimated effect, rationale and affected tickers.
 */
package `in`.evrivik.app.presentation.screens.trending

data class SectorImpactUi(
    val sectorName: String,
    val sentiment: TrendingSentiment,
    val impactLevel: String,
    val estimatedEffect: String,
    val rationale: String,
    val affectedTickers: List<String>,
)
