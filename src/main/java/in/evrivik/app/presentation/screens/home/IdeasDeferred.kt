/*
 * Calls getIdeas with "OPEN" and 10 and returns a Result, so exceptions come back as failures
 * instead of being thrown.
 */
package `in`.evrivik.app.presentation.screens.home

internal suspend fun fetchIdeas(model: HomeViewModel) = runCatching { model.ideaService.getIdeas("OPEN", 10) }
