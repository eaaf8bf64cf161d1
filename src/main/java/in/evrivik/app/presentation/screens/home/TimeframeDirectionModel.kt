/*
 * Holds one timeframe's market-direction summary as display-ready strings, plus three float series
 * for drawing past prices and projected upper and lower bounds.
 */
package `in`.evrivik.app.presentation.screens.home

/**
 * As a data class, equality compares every field, including the three lists by their elements, and
 * copy() can change single readings without rebuilding the rest.
 */
data class TimeframeDirectionModel(
    val id: String,
    val label: String,
    val subtitle: String,
    val biasText: String,
    val biasPercentage: Int,
    val isBullish: Boolean,
    val currentSpot: String,
    val projectedTarget: String,
    val supportFloor: String,
    val expectedPoints: String,
    val confidence: String,
    val rsiVal: String,
    val rsiStatus: String,
    val macdVal: String,
    val macdStatus: String,
    val emaStatus: String,
    val supertrendVal: String,
    val adxVal: String,
    val bbStatus: String,
    val vwapVal: String,
    val historicalPrices: List<Float>,
    val projectedUpper: List<Float>,
    val projectedLower: List<Float>
)
