/*
 * Holds a trading agent's fields; the defaults describe an empty, inactive agent.
 */
package `in`.evrivik.app.data.models

data class TradingAgent(
    val id: String = "",
    val name: String = "",
    val segment: String = "",
    val timeframe: String = "",
    val isActive: Boolean = false,
    val status: String = "INACTIVE"
)
