package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** `portfolio`: [PortfolioRoute]. */
@Composable
internal fun AnimatedContentScope.portfolioScreen(navController: NavHostController) =
    PortfolioRoute(navController)(this, currentEntry)

/** `watchlist`: [WatchlistRoute]. */
@Composable
internal fun AnimatedContentScope.watchlistScreen(navController: NavHostController) =
    WatchlistRoute(navController)(this, currentEntry)

/** `alerts`: [AlertsRoute]. */
@Composable
internal fun AnimatedContentScope.alertsScreen(navController: NavHostController) =
    AlertsRoute(navController)(this, currentEntry)

/** `search`: [SearchRoute]. */
@Composable
internal fun AnimatedContentScope.searchScreen(navController: NavHostController) =
    SearchRoute(navController)(this, currentEntry)

/** `journal`: [JournalDestination]. */
@Composable
internal fun AnimatedContentScope.journalScreen(navController: NavHostController) =
    JournalDestination(navController)(this, currentEntry)

/** `notifications`: [NotificationsDestination]. */
@Composable
internal fun AnimatedContentScope.notificationsScreen(navController: NavHostController) =
    NotificationsDestination(navController)(this, currentEntry)

/** `wallet`: [WalletDestination]. */
@Composable
internal fun AnimatedContentScope.walletScreen(navController: NavHostController) =
    WalletDestination(navController)(this, currentEntry)

/** `risk_controls`: [RiskControlsDestination]. */
@Composable
internal fun AnimatedContentScope.riskControlsScreen(navController: NavHostController) =
    with(RiskControlsDestination(navController)) { Render(currentEntry) }
