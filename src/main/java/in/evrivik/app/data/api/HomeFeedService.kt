/*
 * Fetches the paged home feed, with page numbers starting at 1 and 20 items by default.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.HomeFeedResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeFeedService {
    @GET("home/feed")
    suspend fun getFeed(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): Response<HomeFeedResponse>
}
