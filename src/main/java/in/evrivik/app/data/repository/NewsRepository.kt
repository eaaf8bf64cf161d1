/*
 * Fetches news feed pages and per-symbol sentiment through NewsService, returning each outcome as
 * a Result and keeping short-lived in-memory caches. Only page 1 of the feed is cached, tagged
 * with its category, for one minute. Sentiment entries share a single timestamp and stay fresh for
 * two minutes. Cache fields are @Volatile and read without locks, so concurrent callers may both
 * fetch, and the last write wins.
 */
package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.api.NewsService
import `in`.evrivik.app.data.models.NewsFeedPage
import `in`.evrivik.app.data.models.SentimentData
import `in`.evrivik.app.data.models.toStory
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NewsRepository @Inject constructor(
    private val newsService: NewsService
) {
    @Volatile private var cachedFeedPage: NewsFeedPage? = null
    @Volatile private var cachedFeedCategory: String? = null
    /**
     * This flag separates a cached null category from having no cache at all, because
     * invalidateFeedCache leaves cachedFeedCategory unchanged.
     */
    @Volatile private var cachedFeedCategorySet: Boolean = false
    @Volatile private var feedCacheAt: Long = 0L
    private val feedTtlMs = 60_000L   // 1 minute

    @Volatile private var cachedSentiment: Map<String, SentimentData> = mapOf()
    @Volatile private var sentimentCacheAt: Long = 0L
    private val sentimentTtlMs = 120_000L  // 2 minutes

    suspend fun getFeed(
        page: Int = 1,
        limit: Int = 20,
        category: String? = null
    ): Result<NewsFeedPage> {
        val cached = cachedFeedPage
        val categoryMatches = cachedFeedCategorySet && cachedFeedCategory == category
        // Example: a request for page 1 with a null category, 30 s after a page-1 fetch with a
        // null category, returns the cached page with no network call; page 2 always fetches.
        if (page == 1 && cached != null && categoryMatches && System.currentTimeMillis() - feedCacheAt < feedTtlMs) {
            return Result.success(cached)
        }
        return try {
            val resp = newsService.getFeed(page, limit, category)
            val body = resp.body()
            if (!resp.isSuccessful) {
                return Result.failure(NewsFeedHttpException(resp.code()))
            }
            if (body == null) {
                // A successful response that has no body is reported with code 0.
                return Result.failure(NewsFeedHttpException(0))
            }
            val stories = body.data.orEmpty()
                .mapNotNull { it.toStory() }
            val feed = NewsFeedPage(
                stories = stories,
                nextCursor = body.nextCursor,
                hasMore = body.hasMore == true
            )
            if (page == 1) {
                cachedFeedPage = feed
                cachedFeedCategory = category
                cachedFeedCategorySet = true
                feedCacheAt = System.currentTimeMillis()
            }
            Result.success(feed)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    fun invalidateFeedCache() {
        cachedFeedPage = null
        cachedFeedCategorySet = false
        feedCacheAt = 0L
    }

    suspend fun getSentiment(symbol: String): Result<SentimentData> {
        val cached = cachedSentiment[symbol]
        // One timestamp covers all symbols, so fetching any symbol extends the freshness of every
        // cached entry.
        if (cached != null && System.currentTimeMillis() - sentimentCacheAt < sentimentTtlMs) {
            return Result.success(cached)
        }
        return try {
            val resp = newsService.getSentiment(symbol)
            val body = resp.body()
            if (!resp.isSuccessful || body == null) {
                return Result.failure(Exception("Sentiment unavailable"))
            }
            // A new map replaces the old one instead of mutating it, so readers holding the
            // previous reference never see a half-updated map.
            cachedSentiment = cachedSentiment + (symbol to body)
            sentimentCacheAt = System.currentTimeMillis()
            Result.success(body)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
