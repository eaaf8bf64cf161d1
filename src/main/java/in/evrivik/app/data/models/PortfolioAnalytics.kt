/*
 * Holds portfolio risk and trade statistics for Gson, each JSON key mapped through SerializedName
 * to the same-named field.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a metric missing from the JSON stays null, not
 * zero.
 */
data class PortfolioAnalytics(
    @SerializedName("sharpeRatio")    val sharpeRatio: Double? = null,
    @SerializedName("sortinoRatio")   val sortinoRatio: Double? = null,
    @SerializedName("maxDrawdown")    val maxDrawdown: Double? = null,
    @SerializedName("maxDrawdownPct") val maxDrawdownPct: Double? = null,
    @SerializedName("volatility")     val volatility: Double? = null,
    @SerializedName("winRate")        val winRate: Double? = null,
    @SerializedName("profitFactor")   val profitFactor: Double? = null,
    @SerializedName("totalTrades")    val totalTrades: Int? = null,
    @SerializedName("bestTradePct")   val bestTradePct: Double? = null,
    @SerializedName("worstTradePct")  val worstTradePct: Double? = null
)
