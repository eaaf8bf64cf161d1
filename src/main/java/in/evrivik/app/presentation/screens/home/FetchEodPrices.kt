/*
 * Fetches Eod prices from the market service and returns any exception as a failed Result instead
 * of throwing.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.EodPricesResponse
import retrofit2.Response

internal suspend fun HomeViewModel.fetchEodPrices(): Result<Response<EodPricesResponse>> =
    runCatching { marketService.getEodPrices() }
