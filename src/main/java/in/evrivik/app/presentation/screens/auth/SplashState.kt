/*
 * The splash screen's session-check outcome, starting at Loading.
 */
package `in`.evrivik.app.presentation.screens.auth

sealed interface SplashState {
    object Loading         : SplashState
    object Authenticated   : SplashState
    object Unauthenticated : SplashState
}
