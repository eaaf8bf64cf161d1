/*
 * Maps one stock message from JSON through Gson, with every field optional and bound to its
 * SerializedName key. Fields for ideas, polls, news and plain text sit side by side in one type,
 * and headline picks the first of four text fields that is present.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class StockMessage(
    @SerializedName("id") val id: String? = null,
    @SerializedName("stockSymbol") val stockSymbol: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("direction") val direction: String? = null,
    @SerializedName("instrument") val instrument: String? = null,
    @SerializedName("ideaEntryPrice") val ideaEntryPrice: Double? = null,
    @SerializedName("ideaTargetPrice") val ideaTargetPrice: Double? = null,
    @SerializedName("ideaSlPrice") val ideaSlPrice: Double? = null,
    @SerializedName("analysis") val analysis: String? = null,
    @SerializedName("pollQuestion") val pollQuestion: String? = null,
    @SerializedName("newsHeadline") val newsHeadline: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("authorName") val authorName: String? = null,
    @SerializedName("authorHandle") val authorHandle: String? = null,
) {
    /**
     * Priority runs news headline, then poll question, then analysis, then text; the result is
     * null only when all four are null.
     */
    val headline: String?
        get() = newsHeadline ?: pollQuestion ?: analysis ?: text
}
