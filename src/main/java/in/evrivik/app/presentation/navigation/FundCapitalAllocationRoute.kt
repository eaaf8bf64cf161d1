/*
 * Hosts the capital allocation step of fund_creation_flow. It shares the graph-scoped
 * FundBuilderViewModel with the builder step, moves forward to the builder, or steps back one
 * entry.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.fundbuilder.FundBuilderViewModel
import `in`.evrivik.app.presentation.screens.fundbuilder.FundCapitalAllocationScreen

internal class FundCapitalAllocationRoute(
    private val navController: NavHostController
) {
    /**
     * Forward pushes FundBuilder inside the same graph, so the stack becomes graph, allocation,
     * builder. Both steps then resolve the same parent entry and the same view model.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Throws unless "fund_creation_flow" is on the back stack; the lookup reruns only when
        // entry changes.
        val parentEntry = remember(entry) {
            // The literal must match the graph route CreateFundWarningRoute navigates to. If no
            // such entry is on the stack, getBackStackEntry throws IllegalArgumentException.
            navController.getBackStackEntry("fund_creation_flow")
        }
        // Scoping to the graph entry lets values entered here reach FundBuilderScreen through the
        // same instance.
        val vm = hiltViewModel<FundBuilderViewModel>(parentEntry)
        // FundBuilderScreen's back pops the whole graph, so it never comes back here; only this
        // screen's back pops a single entry.
        FundCapitalAllocationScreen(
            viewModel = vm,
            onProceedToBuilder = {
                // Continue forward to the fund builder screen.
                navController.navigate(Screen.FundBuilder.route)
            },
            onNavigateBack = {
                // Return to the previous builder screen.
                navController.popBackStack()
            }
        )
    }
}
