/*
 * Holds one strike's callOiLakhs and putOiLakhs values plus three flags that are all false by
 * default.
 */
package `in`.evrivik.app.presentation.screens.markets

data class StrikeData(
    val strike: String,
    val callOiLakhs: Float,
    val putOiLakhs: Float,
    val isAtm: Boolean = false,
    val isMaxPut: Boolean = false,
    val isMaxCall: Boolean = false
)
