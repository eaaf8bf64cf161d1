package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Quote snapshot for a single symbol. Every field is nullable and defaults to null, so a missing
 * or null value in the response never fails deserialization.
 */
data class MarketStats(
    @SerializedName("symbol") val symbol: String? = null,
    @SerializedName("ltp") val ltp: Double? = null,
    @SerializedName("open") val open: Double? = null,
    @SerializedName("high") val high: Double? = null,
    @SerializedName("low") val low: Double? = null,
    @SerializedName("prevClose") val prevClose: Double? = null,
    @SerializedName("volume") val volume: Double? = null,
    @SerializedName("netChange") val netChange: Double? = null,
    @SerializedName("changePct") val changePct: Double? = null,
    @SerializedName("lowerCircuit") val lowerCircuit: Double? = null,
    @SerializedName("upperCircuit") val upperCircuit: Double? = null,
    @SerializedName("yearHigh") val yearHigh: Double? = null,
    @SerializedName("yearLow") val yearLow: Double? = null,
    @SerializedName("lastTradeTime") val lastTradeTime: String? = null,
    @SerializedName("casEligible") val casEligible: Boolean? = null,
    @SerializedName("asOf") val asOf: String? = null,
    @SerializedName("cached") val cached: Boolean? = null,
)
