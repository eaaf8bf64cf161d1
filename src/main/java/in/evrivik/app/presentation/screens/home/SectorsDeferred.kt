/*
 * Fetches sector performance as a Result, so the caller checks for failure rather than catching.
 */
package `in`.evrivik.app.presentation.screens.home

internal suspend fun fetchSectors(model: HomeViewModel) = runCatching { model.marketService.getSectorPerformance() }
