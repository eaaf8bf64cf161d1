/*
 * Gson fills these risk figures; each metric is nullable, so an absent value stays null rather
 * than reading as zero, while riskAlerts starts as an empty list.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class RiskMetrics(
    @SerializedName("var95")               val var95: Double? = null,
    @SerializedName("beta")                val beta: Double? = null,
    @SerializedName("openRiskPct")         val openRiskPct: Double? = null,
    @SerializedName("concentrationPct")    val concentrationPct: Double? = null,
    @SerializedName("marginUtilisationPct") val marginUtilisationPct: Double? = null,
    @SerializedName("riskAlerts")          val riskAlerts: List<String> = emptyList()
)
