/*
 * Holds one market index quote parsed by Gson; any field missing from the payload keeps its
 * default.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Gson also reads value from ltp or price, change from netChange, and changePercent from changePct
 * or change_percent.
 */
data class IndexData(
    val name: String = "",
    @SerializedName(value = "value", alternate = ["ltp", "price"])
    val value: Double = 0.0,
    @SerializedName(value = "change", alternate = ["netChange"])
    val change: Double = 0.0,
    @SerializedName(value = "changePercent", alternate = ["changePct", "change_percent"])
    val changePercent: Double = 0.0,
    val isLive: Boolean = true,
    val dayLow: Double? = null,
    val dayHigh: Double? = null,
    @SerializedName("symbol") val symbol: String? = null
)
