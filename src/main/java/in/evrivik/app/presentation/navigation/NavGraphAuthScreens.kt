package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** `splash`: [NavGraph5_1]. */
@Composable
internal fun AnimatedContentScope.splashScreen(navController: NavHostController) =
    NavGraph5_1(navController)(this, currentEntry)

/** `onboarding`: [NavGraph5_2]. */
@Composable
internal fun AnimatedContentScope.onboardingScreen(navController: NavHostController) =
    NavGraph5_2(navController)(this, currentEntry)

/** `auth_notice`: [NavGraph5_3]. */
@Composable
internal fun AnimatedContentScope.authNoticeScreen(navController: NavHostController) =
    NavGraph5_3(navController)(this, currentEntry)

/** `login`: [LoginRoute]. */
@Composable
internal fun AnimatedContentScope.loginScreen(navController: NavHostController) =
    LoginRoute(navController)(this, currentEntry)

/** `register`: [RegisterDestination]. */
@Composable
internal fun AnimatedContentScope.registerScreen(navController: NavHostController) =
    RegisterDestination(navController)(this, currentEntry)

/** `otp_verify/{phone}`: [NavGraphComposable7]. */
@Composable
internal fun AnimatedContentScope.otpVerifyScreen(navController: NavHostController) =
    NavGraphComposable7(navController)(this, currentEntry)

/** `forgot_password`: [ForgotPasswordDestination]. */
@Composable
internal fun AnimatedContentScope.forgotPasswordScreen(navController: NavHostController) =
    with(ForgotPasswordDestination(navController)) { Render(currentEntry) }

/** `profile_setup`: [ProfileSetupEntry]. */
@Composable
internal fun AnimatedContentScope.profileSetupScreen(navController: NavHostController) =
    ProfileSetupEntry(navController)(this, currentEntry)
