/*
 * Holds one row of a peer comparison: identity text (symbol, name, sector, industry) plus numeric
 * figures, each read by Gson from its @SerializedName key.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so any key missing from the JSON stays null and readers must
 * null-check.
 */
data class PeerComparison(
    @SerializedName("symbol") val symbol: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("sector") val sector: String? = null,
    @SerializedName("industry") val industry: String? = null,
    @SerializedName("ltp") val ltp: Double? = null,
    @SerializedName("pe") val pe: Double? = null,
    @SerializedName("pb") val pb: Double? = null,
    @SerializedName("roe") val roe: Double? = null,
    @SerializedName("marketCap") val marketCap: Double? = null
)
