/*
 * Fetches funds from the fund service and returns any thrown exception as a failed Result instead
 * of propagating it.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.FundsResponse
import retrofit2.Response

internal suspend fun HomeViewModel.fetchFunds(): Result<Response<FundsResponse>> =
    runCatching { fundService.getFunds() }
