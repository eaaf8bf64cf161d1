/*
 * Puts a warning screen in front of fund creation. Continue replaces the warning with the nested
 * fund_creation_flow graph, whose builder screens share one view model. Back only pops the
 * warning.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.funds.CreateFundWarningScreen

/**
 * Back pops only this screen; Continue is the sole way into the builder graph.
 */
internal class CreateFundWarningRoute(
    private val navController: NavHostController
) {
    /**
     * Navigating to the graph route opens the graph at its start destination. The literal must
     * match the string the builder routes pass to getBackStackEntry, or their lookup fails.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Warning screen navigates to the Fund Builder on Continue, using a
        // single shared `fund_creation_flow` graph so the FundBuilderViewModel
        // instance persists across the builder screens.
        CreateFundWarningScreen(
            onProceedToCreateFund = {
                // Pop the warning screen from the backstack and enter the
                // builder graph.
                navController.navigate("fund_creation_flow") {
                    // Inclusive removes the warning too, so backing out of the builder lands on
                    // whatever opened the warning rather than showing it again.
                    popUpTo(Screen.CreateFundWarning.route) {
                        // Example: the stack Discover, CreateFundWarning becomes Discover,
                        // fund_creation_flow with its start screen. Leaving the builder then lands
                        // on Discover.
                        inclusive = true
                    }
                }
            },
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
