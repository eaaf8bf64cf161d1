package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

// The screen functions NavGraph calls for the desk routes, each running its route piece.

/** `create_fund_warning`: [CreateFundWarningRoute]. */
@Composable
internal fun AnimatedContentScope.createFundWarningScreen(navController: NavHostController) =
    CreateFundWarningRoute(navController)(this, currentEntry)

/** `fund_capital_allocation` in `fund_creation_flow`: [FundCapitalAllocationRoute]. */
@Composable
internal fun AnimatedContentScope.fundCapitalAllocationScreen(navController: NavHostController) =
    FundCapitalAllocationRoute(navController)(this, currentEntry)

/** `fund_builder` in `fund_creation_flow`: [FundBuilderRoute]. */
@Composable
internal fun AnimatedContentScope.fundBuilderScreen(navController: NavHostController) =
    FundBuilderRoute(navController)(this, currentEntry)

/** `discover`: [DiscoverRoute]. */
@Composable
internal fun AnimatedContentScope.discoverScreen(navController: NavHostController) =
    DiscoverRoute(navController)(this, currentEntry)

/** `fund/{fundId}`: [FundDetailRoute]. */
@Composable
internal fun AnimatedContentScope.fundDetailScreen(navController: NavHostController) =
    FundDetailRoute(navController)(this, currentEntry)

/** `follow_fund_warning/{fundId}`: [FollowFundWarningRoute]. */
@Composable
internal fun AnimatedContentScope.followFundWarningScreen(navController: NavHostController) =
    FollowFundWarningRoute(navController)(this, currentEntry)

/** `idea/{ideaId}`: [IdeaDetailRoute]. */
@Composable
internal fun AnimatedContentScope.ideaDetailScreen(navController: NavHostController) =
    IdeaDetailRoute(navController)(this, currentEntry)

/** `post_idea`: [AuthGateDestination], which shows [PostIdeaDestinationContent] once signed in. */
@Composable
internal fun AnimatedContentScope.postIdeaScreen(navController: NavHostController) =
    AuthGateDestination(navController)(this, currentEntry)

/** `fund_desk/{fundId}`: [FundDeskRoute]. */
@Composable
internal fun AnimatedContentScope.fundDeskScreen(navController: NavHostController) =
    FundDeskRoute(navController)(this, currentEntry)

/** `fund_desk/{fundId}/watchlist`: [FundDeskWatchlistRoute]. */
@Composable
internal fun AnimatedContentScope.fundDeskWatchlistScreen(navController: NavHostController) =
    FundDeskWatchlistRoute(navController)(this, currentEntry)

/** `fund_desk/{fundId}/studies`: [FundDeskStudiesRoute]. */
@Composable
internal fun AnimatedContentScope.fundDeskStudiesScreen(navController: NavHostController) =
    FundDeskStudiesRoute(navController)(this, currentEntry)

/** `fund_desk/{fundId}/performance`: [FundDeskPerformanceRoute]. */
@Composable
internal fun AnimatedContentScope.fundDeskPerformanceScreen(navController: NavHostController) =
    FundDeskPerformanceRoute(navController)(this, currentEntry)

/** `fund_desk/{fundId}/capital`: [FundDeskCapitalRoute]. */
@Composable
internal fun AnimatedContentScope.fundDeskCapitalScreen(navController: NavHostController) =
    FundDeskCapitalRoute(navController)(this, currentEntry)

/** `fund_desk/{fundId}/setup`: [FundDeskSetupRoute]. */
@Composable
internal fun AnimatedContentScope.fundDeskSetupScreen(navController: NavHostController) =
    FundDeskSetupRoute(navController)(this, currentEntry)
