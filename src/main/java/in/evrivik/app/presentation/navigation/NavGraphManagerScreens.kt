package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

// The screen functions NavGraph calls for the manager routes, each running its route piece.

/** `manager_console?fundId&quote`: [ManagerDeskDestination]. */
@Composable
internal fun AnimatedContentScope.managerConsoleScreen(navController: NavHostController) =
    with(ManagerDeskDestination(navController)) { Render(currentEntry) }

/** `manager_overview`: [ManagerOverviewEntry]. */
@Composable
internal fun AnimatedContentScope.managerOverviewScreen(navController: NavHostController) =
    ManagerOverviewEntry(navController)(this, currentEntry)

/** `manager_operations_desk?tab`: [ManagerOperationsDeskEntry]. */
@Composable
internal fun AnimatedContentScope.managerOperationsDeskScreen(navController: NavHostController) =
    ManagerOperationsDeskEntry(navController)(this, currentEntry)

/** `manager_broadcast?fundId&mode&quote`: [ManagerBroadcastEntry]. */
@Composable
internal fun AnimatedContentScope.managerBroadcastScreen(navController: NavHostController) =
    ManagerBroadcastEntry(navController)(this, currentEntry)
