/*
 * Bundles one OlLeg with its ltp and its delta, gamma, daily theta and vega values.
 */
package `in`.evrivik.app.presentation.screens.optionslab

data class OlLegView(
    val leg: OlLeg,
    val ltp: Double,
    val delta: Double,
    val gamma: Double,
    val thetaDay: Double,
    val vega: Double,
    val decay7: Double
)
