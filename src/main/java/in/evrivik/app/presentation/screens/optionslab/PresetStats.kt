package `in`.evrivik.app.presentation.screens.optionslab

/** Aggregate analytics for one strategy preset. */
data class PresetStats(
    val thumb: List<Double>,
    val maxProfit: Double?,
    val profitUnlimited: Boolean,
    val maxLoss: Double?,
    val lossUnlimited: Boolean,
    val pop: Double,
    val capital: Double,
    /** True when the structure collects a net credit on entry. */
    val isCredit: Boolean,
    val breakevenCount: Int,
)
