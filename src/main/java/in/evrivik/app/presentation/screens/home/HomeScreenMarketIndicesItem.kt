package `in`.evrivik.app.presentation.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.presentation.navigation.Screen

/** Market indices section; tapping a symbol opens its stock detail. */
@Composable
internal fun HomeScreenMarketIndicesItem(onNavigate: (String) -> Unit, uiState: State<HomeUiState>) {
    // The section only reports the tapped symbol, and the stock detail route is built here from
    // that symbol.
    MarketIndicesSection(
        indices = uiState.value.indices,
        onSymbolClick = { symbol -> onNavigate(Screen.StockDetail.createRoute(symbol)) }
    )
}
