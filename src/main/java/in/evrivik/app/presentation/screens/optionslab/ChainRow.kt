package `in`.evrivik.app.presentation.screens.optionslab

/** One strike row of the chain. */
data class ChainRow(
    val strike: Int,
    val ceLtp: Double, val peLtp: Double,
    val ceOi: Double,  val peOi: Double,
    val ceIv: Double,  val peIv: Double,
)
