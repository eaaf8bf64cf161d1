/*
 * Wraps each AI service call in a Result and never throws: a non-success response, a null body or
 * a thrown exception all become failures. Only recommendations are cached in memory for a limited
 * time. Analysis and history go to the service on every call.
 */
package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.api.AIService
import `in`.evrivik.app.data.models.AIAnalysis
import `in`.evrivik.app.data.models.AIRecommendation
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AIRepository @Inject constructor(private val aiService: AIService) {

    /**
     * Recommendations stay fresh for 60 seconds. A list stored at t=10,000 ms is served from
     * memory until t=69,999 ms, and a call at t=70,000 ms fetches again.
     */
    private val recommendationsTtlMs = 60_000L
    @Volatile private var cachedRecommendations: List<AIRecommendation>? = null
    @Volatile private var recommendationsCacheAt: Long = 0L

    suspend fun getRecommendations(forceRefresh: Boolean = false): Result<List<AIRecommendation>> {
        val cached = cachedRecommendations
        // forceRefresh skips even a fresh cache, and a null cache before the first success always
        // falls through to the network.
        if (!forceRefresh && cached != null &&
            System.currentTimeMillis() - recommendationsCacheAt < recommendationsTtlMs) {
            return Result.success(cached)
        }
        return try {
            val resp = aiService.getRecommendations()
            if (resp.isSuccessful && resp.body() != null) {
                val data = resp.body()!!
                // Only a successful response with a body replaces the list and its timestamp. A
                // failure leaves both as they were.
                cachedRecommendations = data
                recommendationsCacheAt = System.currentTimeMillis()
                Result.success(data)
            } else Result.failure(Exception("Recommendations unavailable"))
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun analyze(symbol: String, type: String = "technical"): Result<AIAnalysis> = try {
        val response = aiService.analyze(mapOf("symbol" to symbol, "type" to type))
        // On failure, the server's error body text, if present, becomes the exception message.
        if (response.isSuccessful && response.body() != null) Result.success(response.body()!!)
        else Result.failure(Exception(response.errorBody()?.string() ?: "AI analysis failed"))
    } catch (e: Exception) { Result.failure(e) }

    suspend fun getHistory(): Result<List<AIRecommendation>> = try {
        val response = aiService.getHistory()
        if (response.isSuccessful && response.body() != null) Result.success(response.body()!!)
        else Result.failure(Exception("AI history unavailable"))
    } catch (e: Exception) { Result.failure(e) }
}
