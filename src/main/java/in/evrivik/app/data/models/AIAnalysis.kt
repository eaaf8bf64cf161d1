/*
 * Holds an AI analysis of one symbol as read by Gson, with each JSON key matching its property
 * name.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and lists absent from
 * the JSON stay empty rather than null.
 */
data class AIAnalysis(
    @SerializedName("symbol")
    val symbol: String? = null,
    @SerializedName("summary")
    val summary: String? = null,
    @SerializedName("verdict")
    val verdict: String? = null,
    @SerializedName("sentiment")
    val sentiment: String? = null,
    @SerializedName("keyPoints")
    val keyPoints: List<String> = emptyList(),
    @SerializedName("supportLevels")
    val supportLevels: List<Double> = emptyList(),
    @SerializedName("resistanceLevels")
    val resistanceLevels: List<Double> = emptyList()
)
