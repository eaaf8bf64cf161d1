/*
 * Fetches FiiDii flows with limit 60 from the market service, returning exceptions as a failed
 * Result rather than throwing.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.FiiDiiFlowsResponse
import retrofit2.Response

internal suspend fun HomeViewModel.fetchFiiDiiFlows(): Result<Response<FiiDiiFlowsResponse>> =
    runCatching { marketService.getFiiDiiFlows(limit = 60) }
