package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.api.NewsService
import `in`.evrivik.app.data.models.NewsKpiDto
import `in`.evrivik.app.data.models.NewsPulseDto
import `in`.evrivik.app.data.models.SocialPostDto
import `in`.evrivik.app.data.models.TrendingPageDto
import `in`.evrivik.app.data.models.TrendingPostDto
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Wraps the trending endpoints of [NewsService] in [Result] returns;
 * failures are captured in the result instead of being thrown.
 */
@Singleton
class TrendingRepository @Inject constructor(
    private val newsService: NewsService,
) {

    /** Cursor-paginated trending feed. */
    suspend fun getTrending(
        cursor: String? = null,
        limit: Int = 20,
        category: String? = null,
    ): Result<TrendingPageDto> = runCatching {
        val response = newsService.getTrending(cursor = cursor, limit = limit, category = category)
        val body = response.body()
        // A 2xx reply with no body is a failure here, whereas pulse and social map it to an empty
        // list.
        if (!response.isSuccessful || body == null) {
            // error throws IllegalStateException, which runCatching returns as Result.failure with
            // this message.
            error("Trending feed unavailable (HTTP ${response.code()})")
        }
        body
    }

    /** Single story by id. */
    suspend fun getPost(id: String): Result<TrendingPostDto> = runCatching {
        val response = newsService.getTrendingPost(id)
        val body = response.body()
        val dto = body?.data
        // A successful reply without data also fails, so callers never get a null story.
        if (!response.isSuccessful || dto == null) {
            error("Story unavailable (HTTP ${response.code()})")
        }
        dto
    }

    /** News pulse items; a missing body or data yields an empty list. */
    suspend fun getPulse(): Result<List<NewsPulseDto>> = runCatching {
        val response = newsService.getPulse()
        if (!response.isSuccessful) error("Pulse unavailable (HTTP ${response.code()})")
        // Only a non-2xx status fails; an empty list may mean no items or no body.
        response.body()?.data ?: emptyList()
    }

    /** News KPI summary; null when the body carries no data. */
    suspend fun getKpi(): Result<NewsKpiDto?> = runCatching {
        val response = newsService.getKpi()
        if (!response.isSuccessful) error("KPI unavailable (HTTP ${response.code()})")
        // Null data is still a success.
        response.body()?.data
    }

    /** Latest social feed posts; a missing body or data yields an empty list. */
    suspend fun getSocial(limit: Int = 20): Result<List<SocialPostDto>> = runCatching {
        val response = newsService.getSocialFeed(limit = limit)
        if (!response.isSuccessful) error("Social feed unavailable (HTTP ${response.code()})")
        response.body()?.data ?: emptyList()
    }
}
