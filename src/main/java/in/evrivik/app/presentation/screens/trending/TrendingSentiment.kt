/*
 * Defines the three market sentiments a trending post can carry, each with its display label.
 */
package `in`.evrivik.app.presentation.screens.trending

enum class TrendingSentiment(val label: String) {
    BULLISH("Bullish"), BEARISH("Bearish"), NEUTRAL("Neutral")
}
