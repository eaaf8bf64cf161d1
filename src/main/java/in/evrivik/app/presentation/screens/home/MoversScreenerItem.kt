/*
 * Fills one lazy list slot with the movers screener card, showing gainers, losers and volume
 * leaders from the home UI state. A stock click turns its symbol into a stock detail route for
 * onNavigate.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.presentation.navigation.Screen

/** Gainers, losers and volume leaders. */
class MoversScreenerItem(
    private val onNavigate: (String) -> Unit,
    private val uiState: State<HomeUiState>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Volume leaders are rebuilt as StockResult by position, so the argument order must match
        // the StockResult constructor; the fourth argument is always 0.0 rather than a value taken
        // from the leader.
        MarketMoversScreenerCard(
            gainers = uiState.value.gainers,
            losers = uiState.value.losers,
            mostActive =
                uiState.value.volumeLeaders.map { v ->
                    StockResult(
                        v.symbol,
                        v.name,
                        v.ltp,
                        0.0,
                        v.changePct,
                        v.sector,
                        v.volume,
                    )
                },
            onStockClick = { sym -> onNavigate(Screen.StockDetail.createRoute(sym)) },
        )
    }
}
