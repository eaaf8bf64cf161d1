/*
 * Describes one fund wallet row parsed by Gson, with a default for every field.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Two properties differ from their JSON keys: walletBalance maps to balance and activeIdeas maps
 * to activeTrades.
 */
data class ManagedFundRow(
    @SerializedName("fundId")        val fundId: String        = "",
    @SerializedName("fundName")      val fundName: String      = "",
    @SerializedName("fundEmoji")     val fundEmoji: String     = "🎯",
    @SerializedName("walletType")    val walletType: String    = "STRATEGY_FUND",
    @SerializedName("walletBalance") val balance: Double       = 0.0,
    @SerializedName("lockedMargin")  val lockedMargin: Double  = 0.0,
    @SerializedName("activeIdeas")   val activeTrades: Int     = 0
)
