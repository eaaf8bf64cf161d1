/*
 * Holds one date string with optional fiiNet and diiNet values, which stay null when no figure is
 * given.
 */
package `in`.evrivik.app.data.models

data class FlowSession(
    val date: String = "",
    val fiiNet: Double? = null,
    val diiNet: Double? = null
)
