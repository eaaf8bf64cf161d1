/*
 * Turns SplashViewModel's state into one navigation: the screen observes the state, and an effect
 * keyed on it picks a destination. A second view model, AuthViewModel, is asked only in the
 * Unauthenticated case. Until then the screen shows a static brand column with a spinner.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.components.brand.EvrivikBrand
import `in`.evrivik.app.presentation.screens.auth.components.AuthPill
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.BluePrimary

/**
 * Cold start: the brand while [SplashViewModel] restores the session. A signed-in user goes Home;
 * anyone else goes to Login when this device kept their sign-in, and to the intro otherwise.
 */
@Composable
fun SplashScreen(
    onNavigateToHome: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToOnboarding: () -> Unit,
    model: SplashViewModel = hiltViewModel(),
    authModel: AuthViewModel = hiltViewModel()
) {
    // Collected with the lifecycle, so the state is read only while the screen is at least
    // started.
    val state by model.state.collectAsStateWithLifecycle()

    // Keyed on state, so each change runs the choice once; Loading does nothing and waits for the
    // next value.
    LaunchedEffect(state) {
        when (state) {
            SplashState.Authenticated -> onNavigateToHome()
            // The saved sign-in check is a direct call at the moment of the change, not a
            // collected flow, so a later change to it does not move this screen.
            SplashState.Unauthenticated ->
                if (authModel.hasSavedCredentials()) onNavigateToLogin() else onNavigateToOnboarding()
            SplashState.Loading -> Unit
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(BgSurface),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        EvrivikBrand(modifier = Modifier.size(width = 220.dp, height = 42.dp))
        Spacer(Modifier.height(14.dp))
        AuthPill("PAPER TRADING · NO REAL MONEY")
        Spacer(Modifier.height(28.dp))
        CircularProgressIndicator(modifier = Modifier.size(22.dp), strokeWidth = 2.dp, color = BluePrimary)
    }
}
