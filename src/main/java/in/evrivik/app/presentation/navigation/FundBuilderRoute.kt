/*
 * Hosts the fund builder step inside the fund_creation_flow graph. It looks up the graph's own
 * back-stack entry, asks Hilt for the FundBuilderViewModel owned by that entry, and hands the
 * shared instance to FundBuilderScreen. Exiting pops the whole graph. Publishing replaces the
 * graph with the new fund's detail page, so the builder state ends with the graph entry.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.fundbuilder.FundBuilderScreen
import `in`.evrivik.app.presentation.screens.fundbuilder.FundBuilderViewModel

internal class FundBuilderRoute(
    private val navController: NavHostController
) {
    /**
     * Example: from Discover, graph, allocation, builder, exiting leaves Discover. Publishing fund
     * 42 leaves Discover, FundDetail(42), and the shared view model goes away with the graph
     * entry.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Scope the builder VM to the parent graph entry so it stays shared
        // across the builder screens.
        val parentEntry = remember(entry) {
            // getBackStackEntry throws if "fund_creation_flow" is not on the back stack, so this
            // screen is reachable only inside that graph. Keying remember on entry does the lookup
            // once per entry.
            navController.getBackStackEntry("fund_creation_flow")
        }
        // Same parent entry as the capital allocation screen, so both receive one shared
        // FundBuilderViewModel instance.
        val vm = hiltViewModel<FundBuilderViewModel>(parentEntry)
        // onExitFlow passes saveState = false, so the popped graph's state is dropped rather than
        // kept for a later restore.
        FundBuilderScreen(
            onExitFlow = {
                // Pop the whole builder graph. Popping to a named route works
                // regardless of how many builder screens are on the stack.
                navController.popBackStack(
                    route = "fund_creation_flow",
                    inclusive = true,
                    saveState = false
                )
            },
            onPublished = { fundId ->
                // Replace the whole builder graph with the fund detail so the
                // user can't navigate back into the builder.
                navController.navigate(Screen.FundDetail.createRoute(fundId)) {
                    // Inclusive also drops the graph entry itself, which clears the shared view
                    // model.
                    popUpTo("fund_creation_flow") { inclusive = true }
                }
            },
            model = vm
        )
    }
}
