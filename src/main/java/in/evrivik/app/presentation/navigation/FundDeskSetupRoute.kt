/*
 * Links the fund setup screen's actions: back pops setup, while notification settings and Telegram
 * are each pushed above it.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.funddesk.FundSetupScreen

/**
 * telegram_flow is a graph route, so navigating to it opens its start screen, telegram_sync, whose
 * screens share a graph-scoped TelegramViewModel.
 */
internal fun FundDeskSetupRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    // Notifications carry the fund id into the settings route. The Telegram callback drops its id
    // and navigates to a fixed route string.
    return { _: NavBackStackEntry ->
        FundSetupScreen(
            onBack = { navController.popBackStack() },
            onOpenNotifications = { fundId -> navController.navigate(Screen.FundSettings.createRoute(fundId)) },
            onOpenTelegram = { _ -> navController.navigate("telegram_flow") },
        )
    }
}
