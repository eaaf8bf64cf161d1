/*
 * Pairs one day label with its score as one point of a history series.
 */
package `in`.evrivik.app.presentation.screens.home

data class FearGreedHistoryPoint(
    val day: String,
    val score: Float
)
