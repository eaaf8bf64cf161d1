/*
 * Declares the Retrofit endpoints for news intelligence: the paged feed, KPIs, pulse, social
 * posts, trending posts and per-symbol sentiment. The feed pages by page number, while trending
 * pages by a cursor string, which is omitted when null to request the first page. Every call
 * returns the raw Response.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.NewsFeedPageDto
import `in`.evrivik.app.data.models.NewsKpiEnvelopeDto
import `in`.evrivik.app.data.models.NewsPulseListDto
import `in`.evrivik.app.data.models.SentimentData
import `in`.evrivik.app.data.models.SocialPostListDto
import `in`.evrivik.app.data.models.TrendingDetailDto
import `in`.evrivik.app.data.models.TrendingPageDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NewsService {

    /**
     * A null category drops the filter, so the default request is news-intel/feed?page=1&limit=20.
     */
    @GET("news-intel/feed")
    suspend fun getFeed(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20,
        @Query("category") category: String? = null
    ): Response<NewsFeedPageDto>

    @GET("news-intel/kpi")
    suspend fun getKpi(): Response<NewsKpiEnvelopeDto>

    @GET("news-intel/pulse")
    suspend fun getPulse(): Response<NewsPulseListDto>

    /**
     * Only a limit is sent; this call has no page or cursor parameter.
     */
    @GET("news-intel/tweets")
    suspend fun getSocialFeed(
        @Query("limit") limit: Int = 20
    ): Response<SocialPostListDto>

    /** Trending community feed. Returns a cursor-paginated page. */
    @GET("news-intel/trending")
    suspend fun getTrending(
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int = 20,
        @Query("category") category: String? = null
    ): Response<TrendingPageDto>

    /** Full body of one trending post. */
    @GET("news-intel/trending/{id}")
    suspend fun getTrendingPost(
        @Path("id") id: String
    ): Response<TrendingDetailDto>

    /**
     * symbol is non-null and required, so each call asks for the sentiment of exactly one
     * instrument.
     */
    @GET("news-intel/ai/sentiment")
    suspend fun getSentiment(
        @Query("symbol") symbol: String
    ): Response<SentimentData>
}
