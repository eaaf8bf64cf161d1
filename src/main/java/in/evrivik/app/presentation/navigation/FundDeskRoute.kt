/*
 * Builds the fund desk destination. AuthGate chooses between a sign-in prompt and the desk itself.
 * Once the desk is shown, each section opens by pushing a fund-scoped route built from the id the
 * desk supplies. Login and every child screen stack above the desk. Guest and back pop it, and a
 * delete replaces it.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.components.AuthGate
import `in`.evrivik.app.presentation.screens.funddesk.FundDeskScreen

/**
 * Fund desk destination: the whole desk sits behind a sign-in gate, and every child screen gets a
 * route built from the id the desk passes back.
 */
internal fun FundDeskRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    // The lambda captures only navController, so each callback acts on whatever the back stack
    // holds at the moment it fires.
    return { backStack: NavBackStackEntry ->
        // Read but unused: the desk screen hands the fund id to each callback itself.
        backStack.arguments?.getString("fundId")
        // Signing in pushes the login screen on top of this entry, while continuing as a guest
        // pops the desk off the stack.
        AuthGate(
            message = "Sign in to manage your desk.",
            onLogin = { navController.navigate(Screen.Login.route) },
            onGuest = { navController.popBackStack() },
        ) {
            // Children get their fundId from the id the desk passes, not from this entry's
            // arguments. Example for onDeleteSuccess with id b: Home, FundDesk(a) becomes Home,
            // FundDesk(b), because popUpTo removes the matching desk entry inclusively.
            FundDeskScreen(
                onBack = { navController.popBackStack() },
                onOpenWatchlist = { id -> navController.navigate(Screen.FundDeskWatchlist.createRoute(id)) },
                onOpenStudies = { id -> navController.navigate(Screen.FundDeskStudies.createRoute(id)) },
                onOpenPerformance = { id -> navController.navigate(Screen.FundDeskPerformance.createRoute(id)) },
                onOpenCapital = { id -> navController.navigate(Screen.FundDeskCapital.createRoute(id)) },
                onOpenSetup = { id -> navController.navigate(Screen.FundDeskSetup.createRoute(id)) },
                onPostIdea = { id -> navController.navigate(Screen.PostIdea.createRoute(id)) },
                onDeleteSuccess = {
                    navController.navigate(Screen.FundDesk.createRoute(it)) {
                        // Popping the existing desk entry inclusively means the desk shown after a
                        // delete replaces the old one instead of stacking a second desk above it.
                        popUpTo(Screen.FundDesk.route) { inclusive = true }
                    }
                },
            )
        }
    }
}
