package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** `splash`: [SplashRoute]. */
@Composable
internal fun AnimatedContentScope.splashScreen(navController: NavHostController) =
    SplashRoute(navController)(this, currentEntry)

/** `onboarding`: [OnboardingRoute]. */
@Composable
internal fun AnimatedContentScope.onboardingScreen(navController: NavHostController) =
    OnboardingRoute(navController)(this, currentEntry)

/** `auth_notice`: [AuthNoticeRoute]. */
@Composable
internal fun AnimatedContentScope.authNoticeScreen(navController: NavHostController) =
    AuthNoticeRoute(navController)(this, currentEntry)

/** `login`: [LoginRoute]. */
@Composable
internal fun AnimatedContentScope.loginScreen(navController: NavHostController) =
    LoginRoute(navController)(this, currentEntry)

/** `register`: [RegisterDestination]. */
@Composable
internal fun AnimatedContentScope.registerScreen(navController: NavHostController) =
    RegisterDestination(navController)(this, currentEntry)

/** `otp_verify/{phone}`: [OTPVerifyRoute]. */
@Composable
internal fun AnimatedContentScope.otpVerifyScreen(navController: NavHostController) =
    OTPVerifyRoute(navController)(this, currentEntry)

/** `forgot_password`: [ForgotPasswordDestination]. */
@Composable
internal fun AnimatedContentScope.forgotPasswordScreen(navController: NavHostController) =
    with(ForgotPasswordDestination(navController)) { Render(currentEntry) }

/** `profile_setup`: [ProfileSetupEntry]. */
@Composable
internal fun AnimatedContentScope.profileSetupScreen(navController: NavHostController) =
    ProfileSetupEntry(navController)(this, currentEntry)
