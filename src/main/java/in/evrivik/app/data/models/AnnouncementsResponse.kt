/*
 * Carries the announcements list for one symbol, plus a count, as parsed from JSON.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class AnnouncementsResponse(
        @SerializedName("symbol")        val symbol: String? = null,
        @SerializedName("count")         val count: Int? = null,
        @SerializedName("announcements") val announcements: List<AnnouncementRow>? = null
) {
    /**
     * Turns a missing or null announcements list into an empty list, so callers can loop without a
     * null check.
     */
    val rows: List<AnnouncementRow> get() = announcements ?: emptyList()
}
