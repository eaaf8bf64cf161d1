/*
 * Holds one labelled day's FII and DII net figures as Float values.
 */
package `in`.evrivik.app.presentation.screens.markets

data class DayFlow(val dateLabel: String, val fiiNetCr: Float, val diiNetCr: Float)
