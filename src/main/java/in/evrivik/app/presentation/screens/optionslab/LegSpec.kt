package `in`.evrivik.app.presentation.screens.optionslab

/** One leg of a strategy: side, option type, strike offset, quantity and expiry choice. */
data class LegSpec(
    val side: LegSide,
    val type: OptType,
    val strikeStep: Int,
    val qty: Int = 1,
    val farExpiry: Boolean = false,
)
