/*
 * Wraps the recommendation list found under a data field, empty by default.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class AgentRecommendationsResponse(
    @SerializedName("data")
    val data: List<AgentRecommendation> = emptyList()
)
