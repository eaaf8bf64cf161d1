/*
 * Requests the AI recommendations envelope, returning exceptions as a failed Result; HTTP error
 * replies still arrive as a successful Response.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.AgentRecommendationsResponse
import retrofit2.Response

internal suspend fun HomeViewModel.fetchAiRecommendations(): Result<Response<AgentRecommendationsResponse>> =
    runCatching { aiService.getRecommendationsEnvelope() }
