/*
 * Lists the strategy categories the discover list can filter by, each with a long label and a
 * short chip name. Two helpers read and write the selected category held in a Compose
 * MutableState.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.runtime.MutableState

enum class AlgoCategory(
    val label: String,
    val chipName: String,
) {
    ALL(label = "All Strategies", chipName = "All"),
    TREND_FOLLOWING(label = "Trend Following", chipName = "Trend"),
    MEAN_REVERSION(label = "Mean Reversion", chipName = "Reversion"),
    BREAKOUT(label = "Momentum Breakout", chipName = "Breakout"),
    SCALPING(label = "Intraday Scalping", chipName = "Scalping"),
    OPTIONS(label = "Options Directional", chipName = "Options"),
}

/** The discover list's selected category, read through its state. */
internal fun discoverSelectedCategory(state: MutableState<AlgoCategory>): AlgoCategory = state.value

/**
 * Writing the value notifies Compose, so anything reading the selection through
 * discoverSelectedCategory sees the new category.
 */
internal fun setDiscoverSelectedCategory(state: MutableState<AlgoCategory>, category: AlgoCategory) { state.value = category }
