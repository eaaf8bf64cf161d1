/*
 * Forwards a search query unchanged to the view model's searchCandidates and returns its result.
 */
package `in`.evrivik.app.presentation.screens.watchlist

internal suspend fun searchWatchlistCandidates(viewModel: WatchlistViewModel, it: String) = viewModel.searchCandidates(it)
