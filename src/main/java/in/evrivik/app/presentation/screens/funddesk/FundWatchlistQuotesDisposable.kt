package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

// Stops the quote stream once the watchlist leaves composition.
internal fun DisposableEffectScope.fundWatchlistQuotesDisposable(viewModel: FundDeskViewModel): DisposableEffectResult =
    onDispose { viewModel.stopQuotes() }
