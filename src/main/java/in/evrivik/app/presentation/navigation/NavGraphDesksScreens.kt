package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

// The screen functions NavGraph calls for the desk routes, each running its route piece.

/** `create_fund_warning`: [NavGraph5_10]. */
@Composable
internal fun AnimatedContentScope.createFundWarningScreen(navController: NavHostController) =
    NavGraph5_10(navController)(this, currentEntry)

/** `fund_capital_allocation` in `fund_creation_flow`: [NavGraph5_11_5]. */
@Composable
internal fun AnimatedContentScope.fundCapitalAllocationScreen(navController: NavHostController) =
    NavGraph5_11_5(navController)(this, currentEntry)

/** `fund_builder` in `fund_creation_flow`: [NavGraph5_11_10]. */
@Composable
internal fun AnimatedContentScope.fundBuilderScreen(navController: NavHostController) =
    NavGraph5_11_10(navController)(this, currentEntry)

/** `discover`: [NavGraph5_13]. */
@Composable
internal fun AnimatedContentScope.discoverScreen(navController: NavHostController) =
    NavGraph5_13(navController)(this, currentEntry)

/** `fund/{fundId}`: [NavGraph5_18]. */
@Composable
internal fun AnimatedContentScope.fundDetailScreen(navController: NavHostController) =
    NavGraph5_18(navController)(this, currentEntry)

/** `follow_fund_warning/{fundId}`: [NavGraph5_23]. */
@Composable
internal fun AnimatedContentScope.followFundWarningScreen(navController: NavHostController) =
    NavGraph5_23(navController)(this, currentEntry)

/** `idea/{ideaId}`: [NavGraph5_27]. */
@Composable
internal fun AnimatedContentScope.ideaDetailScreen(navController: NavHostController) =
    NavGraph5_27(navController)(this, currentEntry)

/** `post_idea`: [AuthGateDestination], which shows [PostIdeaDestinationContent] once signed in. */
@Composable
internal fun AnimatedContentScope.postIdeaScreen(navController: NavHostController) =
    AuthGateDestination(navController)(this, currentEntry)

/** `fund_desk/{fundId}`: [NavGraphComposable66]. */
@Composable
internal fun AnimatedContentScope.fundDeskScreen(navController: NavHostController) =
    NavGraphComposable66(navController)(this, currentEntry)

/** `fund_desk/{fundId}/watchlist`: [NavGraphComposable68]. */
@Composable
internal fun AnimatedContentScope.fundDeskWatchlistScreen(navController: NavHostController) =
    NavGraphComposable68(navController)(this, currentEntry)

/** `fund_desk/{fundId}/studies`: [NavGraphComposable70]. */
@Composable
internal fun AnimatedContentScope.fundDeskStudiesScreen(navController: NavHostController) =
    NavGraphComposable70(navController)(this, currentEntry)

/** `fund_desk/{fundId}/performance`: [NavGraphComposable72]. */
@Composable
internal fun AnimatedContentScope.fundDeskPerformanceScreen(navController: NavHostController) =
    NavGraphComposable72(navController)(this, currentEntry)

/** `fund_desk/{fundId}/capital`: [NavGraphComposable74]. */
@Composable
internal fun AnimatedContentScope.fundDeskCapitalScreen(navController: NavHostController) =
    NavGraphComposable74(navController)(this, currentEntry)

/** `fund_desk/{fundId}/setup`: [NavGraphComposable76]. */
@Composable
internal fun AnimatedContentScope.fundDeskSetupScreen(navController: NavHostController) =
    NavGraphComposable76(navController)(this, currentEntry)
