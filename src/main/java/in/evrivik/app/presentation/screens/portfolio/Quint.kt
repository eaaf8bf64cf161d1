package `in`.evrivik.app.presentation.screens.portfolio

/**
 * Shared by the portfolio analytics cards; holds a symbol, expert, amount and weight.
 */
internal data class Quint(
    val symbol: String,
    val expert: String,
    val amount: Double,
    val weight: Double,
)
