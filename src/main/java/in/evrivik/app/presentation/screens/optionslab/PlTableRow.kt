/*
 * One P&L table row with an integer target, a percent, target-date and expiry P&L, and a
 * current-row flag.
 */
package `in`.evrivik.app.presentation.screens.optionslab

data class PlTableRow(val target: Int, val pct: Double, val targetDatePnl: Double, val expiryPnl: Double, val isCurrent: Boolean)
