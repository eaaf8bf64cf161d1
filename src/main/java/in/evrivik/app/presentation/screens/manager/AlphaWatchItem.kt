/*
 * Immutable value holding one quoted symbol, its percentage change and a spark series.
 */
package `in`.evrivik.app.presentation.screens.manager

data class AlphaWatchItem(
    val symbol: String,
    val name: String,
    val ltp: Double,
    val changePct: Double,
    val segment: String,
    val spark: List<Double>,
)
