/*
 * Holds now, mid and expiry P&L figures for one integer percentage move.
 */
package `in`.evrivik.app.presentation.screens.optionslab

data class StressCell(val pctMove: Int, val nowPnl: Double, val midPnl: Double, val expiryPnl: Double)
