/*
 * Holds one value paired with a date string; both fields default.
 */
package `in`.evrivik.app.data.models

data class EquityPoint(
    val date: String = "",
    val value: Double = 0.0
)
