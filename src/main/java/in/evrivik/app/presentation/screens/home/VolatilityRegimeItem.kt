/*
 * Fills one lazy list slot with the volatility regime card, passing the whole market strip, not
 * only its VIX row.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** Volatility regime from market strip. */
class VolatilityRegimeItem(private val uiState: State<HomeUiState>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        MarketVolatilityRegimeCard(uiState.value.marketStrip)
    }
}
