/*
 * Fetches pages of the home feed and keeps only page 1 in memory, so repeat loads within the TTL
 * skip the network. Only page 1 reads or writes the cache; every other page goes to the service
 * each time. The list and its timestamp are separate volatile fields, written one after the other.
 */
package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.api.HomeFeedService
import `in`.evrivik.app.data.models.FeedItem
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HomeRepository @Inject constructor(
    private val homeFeedService: HomeFeedService
) {
    @Volatile private var cachedFirstPage: List<FeedItem>? = null
    @Volatile private var firstPageCacheAt: Long = 0L
    /**
     * With a page cached at 100000 ms, a call at 129999 ms is served from the cache, while one at
     * 130000 ms fetches again.
     */
    private val firstPageTtlMs = 30_000L

    suspend fun getFeed(page: Int = 1, limit: Int = 20): Result<List<FeedItem>> {
        // Serve the cached first page while it is younger than the TTL.
        val cached = cachedFirstPage
        // The check ignores limit, so a page-1 call with any limit gets whatever list was cached.
        if (page == 1 && cached != null && System.currentTimeMillis() - firstPageCacheAt < firstPageTtlMs) {
            return Result.success(cached)
        }
        return try {
            val response = homeFeedService.getFeed(page = page, limit = limit)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                // A failed fetch leaves the old entry in place, but once it is past the TTL it is
                // no longer served.
                if (page == 1) {
                    cachedFirstPage = body.data
                    firstPageCacheAt = System.currentTimeMillis()
                }
                Result.success(body.data)
            } else {
                Result.failure(Exception("Home feed unavailable"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
