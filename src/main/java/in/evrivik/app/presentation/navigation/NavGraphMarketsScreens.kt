package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** `home`: [NavGraph5_12]. */
@Composable
internal fun AnimatedContentScope.homeScreen(navController: NavHostController) =
    NavGraph5_12(navController)(this, currentEntry)

/** `markets`: [NavGraph5_14]. */
@Composable
internal fun AnimatedContentScope.marketsScreen(navController: NavHostController) =
    NavGraph5_14(navController)(this, currentEntry)

/** `symbol/{symbol}`: [NavGraph5_29]. */
@Composable
internal fun AnimatedContentScope.stockDetailScreen(navController: NavHostController) =
    NavGraph5_29(navController)(this, currentEntry)

/** `option_chain/{symbol}`: [NavGraph5_31]. */
@Composable
internal fun AnimatedContentScope.optionChainScreen(navController: NavHostController) =
    NavGraph5_31(navController)(this, currentEntry)

/** `sector_heatmap?view=…`: [SectorHeatmapRoute]. */
@Composable
internal fun AnimatedContentScope.marketHeatmapScreen(navController: NavHostController) =
    SectorHeatmapRoute(navController)(this, currentEntry)
