package `in`.evrivik.app.presentation.screens.watchlist

/**
 * Suspends. The query is passed to the view model unchanged.
 */
private suspend fun searchWatchlistCandidates(viewModel: WatchlistViewModel, it: String) = viewModel.searchCandidates(it)
