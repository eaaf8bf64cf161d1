package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** `community`: [CommunityListRoute]. */
@Composable
internal fun AnimatedContentScope.communityScreen(navController: NavHostController) =
    with(CommunityListRoute(navController)) { invoke(currentEntry) }

/** `community/chat/{fundId}`: [ChatFeedRoute]. */
@Composable
internal fun AnimatedContentScope.chatFeedScreen(navController: NavHostController) =
    with(ChatFeedRoute(navController)) { invoke(currentEntry) }

/** `community/info/{fundId}`: [FundInfoRoute]. */
@Composable
internal fun AnimatedContentScope.fundInfoScreen(navController: NavHostController) =
    with(FundInfoRoute(navController)) { invoke(currentEntry) }

/** `fund_settings/{fundId}`: [FundSettingsRoute]. */
@Composable
internal fun AnimatedContentScope.fundSettingsScreen(navController: NavHostController) =
    with(FundSettingsRoute(navController)) { invoke(currentEntry) }
