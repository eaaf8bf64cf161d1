/*
 * Holds a named report's return, Sharpe, drawdown and win-rate figures with status, segment and
 * timeframe labels.
 */
package `in`.evrivik.app.data.models

/**
 * Every field has a default: numbers start at zero, text empty.
 */
data class VectorBtReport(
    val id: String = "",
    val name: String = "",
    val totalReturn: Double = 0.0,
    val sharpe: Double = 0.0,
    val maxDrawdown: Double = 0.0,
    val winRate: Double = 0.0,
    val status: String = "",
    val segment: String = "",
    val timeframe: String = ""
)
