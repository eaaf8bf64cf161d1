/*
 * Decides at startup whether a session exists and publishes the result as a SplashState flow.
 * Construction calls checkSession, which shows Loading, waits 1.2 seconds and asks AuthManager for
 * the session. When a user is resolved, that user is cached in CommunityRepository before
 * Authenticated is reported; otherwise the result is Unauthenticated.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import `in`.evrivik.app.data.repository.CommunityRepository
import `in`.evrivik.app.domain.auth.AuthManager
import `in`.evrivik.app.domain.auth.AuthState

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val communityRepository: CommunityRepository,
    private val authManager: AuthManager
) : ViewModel() {

    private val _state = MutableStateFlow<SplashState>(SplashState.Loading)
    val state: StateFlow<SplashState> = _state.asStateFlow()

    init { checkSession() }

    fun checkSession() {
        viewModelScope.launch {
            _state.value = SplashState.Loading
            delay(1_200)

            // Any exception from the session check counts as signed out instead of failing the
            // coroutine.
            val authState = runCatching { authManager.checkSession() }
                .getOrDefault(AuthState.Unauthenticated)
            val resolvedUser = authState.resolvedUser

            if (resolvedUser != null) {
                // Cache failures are swallowed, so a resolved user still reaches Authenticated.
                runCatching {
                    communityRepository.setCachedUser(
                        id = resolvedUser.id,
                        name = resolvedUser.name,
                        handle = resolvedUser.handle
                    )
                }
                _state.value = SplashState.Authenticated
            } else {
                _state.value = SplashState.Unauthenticated
            }
        }
    }
}
