/*
 * Maps a paged JSON body to FeedItem entries through Gson SerializedName keys, with defaults of
 * page 1 and limit 20.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class HomeFeedResponse(
    @SerializedName("data")  val data:  List<FeedItem> = emptyList(),
    @SerializedName("total") val total: Int            = 0,
    @SerializedName("page")  val page:  Int            = 1,
    @SerializedName("limit") val limit: Int            = 20
)
