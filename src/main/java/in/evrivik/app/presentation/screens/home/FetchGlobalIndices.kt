/*
 * Fetches the list of global index quotes, so callers must check both Result failure and the
 * Response status.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.GlobalIndexQuote
import retrofit2.Response

internal suspend fun HomeViewModel.fetchGlobalIndices(): Result<Response<List<GlobalIndexQuote>>> =
    runCatching { marketService.getGlobalIndices() }
