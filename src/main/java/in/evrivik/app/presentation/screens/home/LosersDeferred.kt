/*
 * Requests "losers" movers with 5 and wraps the call in a Result instead of throwing.
 */
package `in`.evrivik.app.presentation.screens.home

internal suspend fun fetchLosers(model: HomeViewModel) = runCatching { model.marketService.getMovers("losers", 5) }
