/*
 * Carries one AI suggestion for a symbol, read by Gson with each JSON key matching its property.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Only symbol and action must be supplied; the rest default to null.
 */
data class AIRecommendation(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("symbol")
    val symbol: String,
    @SerializedName("action")
    val action: String,
    @SerializedName("confidence")
    val confidence: Double? = null,
    @SerializedName("reasoning")
    val reasoning: String? = null,
    @SerializedName("timeframe")
    val timeframe: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null
)
