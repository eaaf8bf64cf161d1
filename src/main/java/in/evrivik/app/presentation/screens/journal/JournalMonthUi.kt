/*
 * Pairs a month key with the pnlLabel text shown for that month.
 */
package `in`.evrivik.app.presentation.screens.journal

data class JournalMonthUi(val key: String, val pnlLabel: String)
