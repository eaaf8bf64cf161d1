/*
 * Carries one position's symbol, direction, quantity, entry and last prices, plus an optional desk
 * and capital.
 */
package `in`.evrivik.app.presentation.components.sheets

data class SquareOffTicket(
    val symbol: String,
    val direction: String,
    val qty: Int,
    val entryPrice: Double,
    val ltp: Double,
    val expertDesk: String = "",
    val capital: Double = 0.0,
)
