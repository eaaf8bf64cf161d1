package `in`.evrivik.app.presentation.screens.fundbuilder

/**
 * A one-tap fund preset that configures the basics and risk settings in one shot.
 */
data class FundPreset(
    val id: String,
    val label: String,
    val emoji: String,
    val desc: String,
    val archetype: String,
    val categories: List<String>,
    val durations: List<String>,
    val fundAmount: Int,
    val minFollowerCapital: Int,
    val maxPctPerTrade: Int,
    val maxOpenTrades: Int,
    val dailyIdeasLimit: Int,
    val rrSlider: Int,
    val maxDailyLossPct: Float,
    val maxDrawdownPct: Int,
    val slPolicy: String,
    val marketGeography: String,
    val indiaEquity: Boolean,
    val indiaFnO: Boolean,
    val targetExperience: String,
    val executionMode: String,
)
