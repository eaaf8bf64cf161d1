package `in`.evrivik.app.presentation.navigation

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.domain.auth.AuthManager
import `in`.evrivik.app.domain.auth.AuthState
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes [AuthManager.authState] so the UI can observe
 * session-expiry transitions.
 */
@HiltViewModel
class SessionExpiryViewModel @Inject constructor(
    private val authManager: AuthManager
) : ViewModel() {

    /**
     * Taken straight from AuthManager rather than collected here, so this ViewModel holds no auth
     * state of its own.
     */
    val authState: StateFlow<AuthState> = authManager.authState

    /** Acknowledges the expired session. */
    fun acknowledge() = authManager.acknowledgeSessionExpired()
}
