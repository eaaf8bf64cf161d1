/*
 * Gets the user portfolio as a Result, so the caller checks for failure rather than catching.
 */
package `in`.evrivik.app.presentation.screens.home

internal suspend fun fetchPortfolio(model: HomeViewModel) = runCatching { model.userService.getPortfolio() }
