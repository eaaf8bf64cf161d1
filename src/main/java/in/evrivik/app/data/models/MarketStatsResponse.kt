package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/** Response envelope wrapping a single [MarketStats]. */
data class MarketStatsResponse(
    @SerializedName("data") val data: MarketStats? = null,
)
