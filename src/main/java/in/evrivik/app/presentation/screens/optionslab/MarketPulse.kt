package `in`.evrivik.app.presentation.screens.optionslab

/** Aggregate market metrics + maxPain for the chain. */
data class MarketPulse(
    val atmIv: Double, val pcr: Double, val maxPain: Int,
    val callOi: Double, val putOi: Double, val dteDays: Double,
)
