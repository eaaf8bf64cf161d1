package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/** Envelope of the market movers response. */
data class MoversResponse(
    @SerializedName("type") val type: String = "",
    @SerializedName("count") val count: Int = 0,
    @SerializedName("dataAvailable") val dataAvailable: Boolean = false,
    @SerializedName("data") val data: List<MoverRow> = emptyList()
)
