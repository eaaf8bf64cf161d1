package `in`.evrivik.app.presentation.screens.home

/**
 * The strike is kept as text, and all three highlight flags default to false.
 */
data class StrikeOiModel(
    val strike: String,
    val callOiLakhs: Float,   // OI in lakhs
    val putOiLakhs: Float,    // OI in lakhs
    val isAtm: Boolean = false,
    val isMaxCall: Boolean = false,
    val isMaxPut: Boolean = false
)
