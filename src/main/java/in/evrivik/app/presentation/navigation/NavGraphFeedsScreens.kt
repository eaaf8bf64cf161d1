package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** `ai_assistant`: [AiAssistantRoute]. */
@Composable
internal fun AnimatedContentScope.aiAssistantScreen(navController: NavHostController) =
    AiAssistantRoute(navController)(this, currentEntry)

/** `news`: [NewsIntelDestination]. */
@Composable
internal fun AnimatedContentScope.newsScreen(navController: NavHostController) =
    NewsIntelDestination(navController)(this, currentEntry)

/** `trending`: [TrendingFeedDestination]. */
@Composable
internal fun AnimatedContentScope.trendingScreen(navController: NavHostController) =
    TrendingFeedDestination(navController)(this, currentEntry)

/** `trending_detail/{postId}`: [TrendingDetailDestination]. */
@Composable
internal fun AnimatedContentScope.trendingDetailScreen(navController: NavHostController) =
    TrendingDetailDestination(navController)(this, currentEntry)

/** `leaderboard`: [LeaderboardDestination]. */
@Composable
internal fun AnimatedContentScope.leaderboardScreen(navController: NavHostController) =
    LeaderboardDestination(navController)(this, currentEntry)

/** `telegram_sync`, start of the `telegram_flow` graph: [TelegramHubDestination] (graph-scoped TelegramViewModel). */
@Composable
internal fun AnimatedContentScope.telegramSyncScreen(navController: NavHostController) =
    with(TelegramHubDestination(navController)) { Render(currentEntry) }

/** `telegram_connect` in the `telegram_flow` graph: [TelegramConnectFlowDestination], same TelegramViewModel. */
@Composable
internal fun AnimatedContentScope.telegramConnectScreen(navController: NavHostController) =
    with(TelegramConnectFlowDestination(navController)) { Render(currentEntry) }
