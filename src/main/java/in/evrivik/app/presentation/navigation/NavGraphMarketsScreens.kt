package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** `home`: [HomeRoute]. */
@Composable
internal fun AnimatedContentScope.homeScreen(navController: NavHostController) =
    HomeRoute(navController)(this, currentEntry)

/** `markets`: [MarketsRoute]. */
@Composable
internal fun AnimatedContentScope.marketsScreen(navController: NavHostController) =
    MarketsRoute(navController)(this, currentEntry)

/** `symbol/{symbol}`: [StockDetailRoute]. */
@Composable
internal fun AnimatedContentScope.stockDetailScreen(navController: NavHostController) =
    StockDetailRoute(navController)(this, currentEntry)

/** `option_chain/{symbol}`: [OptionChainRoute]. */
@Composable
internal fun AnimatedContentScope.optionChainScreen(navController: NavHostController) =
    OptionChainRoute(navController)(this, currentEntry)

/** `sector_heatmap?view=…`: [SectorHeatmapRoute]. */
@Composable
internal fun AnimatedContentScope.marketHeatmapScreen(navController: NavHostController) =
    SectorHeatmapRoute(navController)(this, currentEntry)
