/*
 * Immutable risk limits with defaults; square-off time and execution mode stay unparsed strings.
 */
package `in`.evrivik.app.presentation.screens.manager

data class RiskSentinelRules(
    val dailyMaxDrawdownPct: Double = 5.0,
    val perTradeRiskPct: Double = 2.0,
    val optionsLeverageMax: Int = 3,
    val squareOffTime: String = "15:15 IST",
    val executionMode: String = "SEMI_ALGO"
)
