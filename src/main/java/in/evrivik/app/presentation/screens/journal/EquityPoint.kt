/*
 * Pairs a day label with an equity amount and that day's dayPnl value.
 */
package `in`.evrivik.app.presentation.screens.journal

data class EquityPoint(val dayLabel: String, val equity: Double, val dayPnl: Double)
