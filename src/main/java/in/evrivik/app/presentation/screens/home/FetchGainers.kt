/*
 * Asks the market service for movers, passing "gainers" and 5, and returns exceptions as a failed
 * Result.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.MoversResponse
import retrofit2.Response

internal suspend fun HomeViewModel.fetchGainers(): Result<Response<MoversResponse>> =
    runCatching { marketService.getMovers("gainers", 5) }
