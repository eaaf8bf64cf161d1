package `in`.evrivik.app.presentation.screens.optionslab

/**
 * A strategy preset template.
 *
 * [zeroCost] marks structures that are net-zero cost.
 */
data class StrategyPreset(
    val id: String,
    val name: String,
    val sentiment: Int,
    val legs: List<LegSpec>,
    val zeroCost: Boolean = false,
)
