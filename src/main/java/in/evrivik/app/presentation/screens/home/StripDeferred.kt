/*
 * Fetches the market strip, and runCatching turns thrown errors into a failed Result.
 */
package `in`.evrivik.app.presentation.screens.home

internal suspend fun fetchStrip(model: HomeViewModel) = runCatching { model.marketService.getMarketStrip() }
