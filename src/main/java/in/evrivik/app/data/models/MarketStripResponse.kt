package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Market strip payload: a list of [MarketStripRow] chips plus the time they were taken.
 * An empty `strip` is a valid response, not an error.
 */
data class MarketStripResponse(
    @SerializedName("strip") val strip: List<MarketStripRow> = emptyList(),
    @SerializedName("asOf") val asOf: String? = null,
)
