package `in`.evrivik.app.presentation.screens.algostudio

/**
 * Declaration order fixes ordinal and entries order, so ALL comes first.
 */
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
