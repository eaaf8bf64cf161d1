/*
 * Carries one quarter's revenue, operating profit and net profit, each paired with its change
 * figure, as read from JSON by Gson.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so absent JSON keys leave nulls that callers must handle.
 */
data class QuarterlyResult(
    @SerializedName("quarter") val quarter: String? = null,
    @SerializedName("revenue") val revenue: Double? = null,
    @SerializedName("revenueChange") val revenueChange: Double? = null,
    @SerializedName("operatingProfit") val operatingProfit: Double? = null,
    @SerializedName("operatingProfitChange") val operatingProfitChange: Double? = null,
    @SerializedName("netProfit") val netProfit: Double? = null,
    @SerializedName("netProfitChange") val netProfitChange: Double? = null
)
