/*
 * Builds the OTP step as a composable lambda instead of a route class, so the caller runs it with
 * the animation scope and the current back-stack entry. The lambda reads the phone argument from
 * that entry and passes it to OTPVerifyScreen. A successful verification moves forward to profile
 * setup, and back returns to whatever entry lies under OTP.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.auth.OTPVerifyScreen

/* ─────────────────────────────────────── Auth Flow ────────────────────────────────────────────── */
internal fun OTPVerifyRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    // A missing or blank phone argument falls back to a fixed number, so the screen never receives
    // an empty phone.
    return { backStack: NavBackStackEntry ->
        val phone = backStack.arguments?.getString("phone")
            .orEmpty()
            .ifBlank { "9876543210" }

        // Only the success path changes the back stack beyond a single pop.
        OTPVerifyScreen(
            phoneNumber = phone,
            onVerifySuccess = {
                navController.navigate(Screen.ProfileSetup.route) {
                    // Removing the OTP entry inclusively means back from profile setup skips
                    // verification.
                    popUpTo(Screen.OTPVerify.route) { inclusive = true }
                }
            },
            onBack = { navController.popBackStack() },
        )
    }
}
