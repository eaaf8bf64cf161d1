package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * One chip in the market strip — see [MarketStripResponse]. Text fields default to empty strings
 * and numeric fields to 0.0.
 */
data class MarketStripRow(
    @SerializedName("label") val label: String = "",
    @SerializedName("symbol") val symbol: String = "",
    @SerializedName("date") val date: String = "",
    @SerializedName("close") val close: Double = 0.0,
    @SerializedName("change") val change: Double = 0.0,
    @SerializedName("changePct") val changePct: Double = 0.0,
)
