package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.MoversResponse
import retrofit2.Response

/** Fetches the six most active movers, wrapping any failure in a [Result]. */
suspend fun HomeViewModel.fetchVolumeMovers(): Result<Response<MoversResponse>> =
    runCatching { marketService.getMovers("active", 6) }
