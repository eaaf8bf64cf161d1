/*
 * Carries one agent recommendation whose serialized names match its property names; id, agentType,
 * symbol and direction default to empty strings, while confidence, reasoning and both timestamps
 * default to null.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class AgentRecommendation(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("agentType")
    val agentType: String = "",
    @SerializedName("symbol")
    val symbol: String = "",
    @SerializedName("direction")
    val direction: String = "",
    @SerializedName("confidence")
    val confidence: Double? = null,
    @SerializedName("reasoning")
    val reasoning: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("expiresAt")
    val expiresAt: String? = null
)
