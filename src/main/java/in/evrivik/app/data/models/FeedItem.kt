/*
 * Describes one feed entry read from JSON, each property filled from the key named in its
 * SerializedName annotation.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Only id and type lack defaults, so every constructor call must pass them, while all other fields
 * may stay null.
 */
data class FeedItem(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("actorName") val actorName: String? = null,
    @SerializedName("actorHandle") val actorHandle: String? = null,
    @SerializedName("actorAvatar") val actorAvatar: String? = null,
    @SerializedName("fundName") val fundName: String? = null,
    @SerializedName("fundEmoji") val fundEmoji: String? = null,
    @SerializedName("symbol") val symbol: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("createdAt") val createdAt: String? = null
)
