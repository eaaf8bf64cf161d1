package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.AIAnalysis
import `in`.evrivik.app.data.models.AIRecommendation
import `in`.evrivik.app.data.models.AgentRecommendationsResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Both recommendation methods hit the same path, so a route change must update both. Pick one by
 * the response shape the caller parses.
 */
interface AIService {
    // Same endpoint as getRecommendations, parsed as the full envelope.
    @GET("ai/recommendations")
    suspend fun getRecommendationsEnvelope(): Response<AgentRecommendationsResponse>

    // Same endpoint, parsed as a flat list.
    @GET("ai/recommendations")
    suspend fun getRecommendations(): Response<List<AIRecommendation>>

    @GET("ai/history")
    suspend fun getHistory(): Response<List<AIRecommendation>>

    @POST("ai/analyze")
    suspend fun analyze(@Body body: Map<String, @JvmSuppressWildcards Any>): Response<AIAnalysis>
}
