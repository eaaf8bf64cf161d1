package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** `screener`: [ScreenerRoute]. */
@Composable
internal fun AnimatedContentScope.screenerScreen(navController: NavHostController) =
    ScreenerRoute(navController)(this, currentEntry)

/** `options_lab`: [OptionsLabRoute]. */
@Composable
internal fun AnimatedContentScope.optionsLabScreen(navController: NavHostController) =
    OptionsLabRoute(navController)(this, currentEntry)

/** `algo_studio`: [AlgoStudioRoute]. */
@Composable
internal fun AnimatedContentScope.algoStudioScreen(navController: NavHostController) =
    AlgoStudioRoute(navController)(this, currentEntry)
