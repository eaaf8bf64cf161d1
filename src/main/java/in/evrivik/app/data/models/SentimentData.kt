/*
 * Holds one symbol's sentiment reading, mapped by Gson from same-named JSON keys. Every field is
 * nullable and stays null when its key is absent.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class SentimentData(
    @SerializedName("symbol") val symbol: String? = null,
    @SerializedName("score") val score: Double? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("bullishPct") val bullishPct: Double? = null,
    @SerializedName("bearishPct") val bearishPct: Double? = null,
    @SerializedName("newsCount") val newsCount: Int? = null
)
