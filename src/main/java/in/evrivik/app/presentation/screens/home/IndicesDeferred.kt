/*
 * Fetches market indices as a Result, turning any thrown exception into a failure value.
 */
package `in`.evrivik.app.presentation.screens.home

internal suspend fun fetchIndices(model: HomeViewModel) = runCatching { model.marketService.getIndices() }
