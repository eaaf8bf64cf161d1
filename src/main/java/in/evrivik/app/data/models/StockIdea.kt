package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * A stock idea / signal. Keys are camelCase in the JSON.
 */
data class StockIdea(
    @SerializedName("id") val id: String? = null,
    @SerializedName("fundId") val fundId: String? = null,
    @SerializedName("instrumentName") val instrumentName: String? = null,
    @SerializedName("direction") val direction: String? = null,
    @SerializedName("entryPrice") val entryPrice: Double? = null,
    @SerializedName("cmpAtPost") val cmpAtPost: Double? = null,
    @SerializedName("targetPrice") val targetPrice: Double? = null,
    @SerializedName("slPrice") val slPrice: Double? = null,
    @SerializedName("qty") val qty: Int? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("livePnl") val livePnl: Double? = null,
    @SerializedName("tradeType") val tradeType: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
)
