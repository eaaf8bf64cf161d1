package `in`.evrivik.app.presentation.screens.portfolio

/**
 * Visible only within this file; holds a symbol, expert, amount and weight.
 */
private data class Quint(
    val symbol: String,
    val expert: String,
    val amount: Double,
    val weight: Double,
)
