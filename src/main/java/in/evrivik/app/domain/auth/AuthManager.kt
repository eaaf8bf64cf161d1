package `in`.evrivik.app.domain.auth

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import `in`.evrivik.app.data.api.AuthService
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.data.socket.SocketManager
import `in`.evrivik.app.util.CredentialStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * App-scoped authentication coordinator — the single owner of "am I signed in?"
 *
 *  - Session restore is ONE call to getSession() (cookie-authenticated), so a
 *    returning user lands signed-in without re-entering credentials.
 *  - authState is a hot StateFlow that callers can collect directly.
 *
 * One AuthManager instance lives for the whole process (@Singleton).
 */
@Singleton
class AuthManager @Inject constructor(
    private val authService: AuthService,
    private val cookieJar: PersistentCookieJar,
    private val credentialStore: CredentialStore,
    private val socketManager: SocketManager,
) {
    /**
     * Starts as Loading so the UI waits for checkSession to resolve; markSignedOut leaves Loading
     * untouched.
     */
    private val _authState = MutableStateFlow<AuthState>(AuthState.Loading)
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    private val _currentUser = MutableStateFlow<User?>(null)
    val currentUser: StateFlow<User?> = _currentUser.asStateFlow()

    /**
     * Restore a session from the persisted cookie.
     * Returns the resolved state so the caller can branch navigation.
     */
    suspend fun checkSession(): AuthState {
        val previous = _authState.value
        _authState.value = AuthState.Loading
        val resolved = try {
            val response = authService.getSession()
            val user = response.body()?.user
            // Both a success status and a non-null user are required; a successful response with
            // no user counts as signed out.
            if (response.isSuccessful && user != null) stateFor(user) else AuthState.Unauthenticated
        } catch (_: Exception) {
            // A failure (e.g. offline) keeps an existing signed-in state; otherwise it is treated
            // as signed out.
            if (previous.isSignedIn()) previous else AuthState.Unauthenticated
        }
        publish(resolved)
        return resolved
    }

    /**
     * Re-validate the session when the app returns to the foreground.
     * If the user was signed in but the session no longer checks out, the
     * cookie is cleared, the socket is dropped and the state moves to
     * SessionExpired.
     *
     * Returns true if the session has expired, false otherwise.
     */
    suspend fun revalidateOnResume(): Boolean {
        if (!authState.value.isSignedIn()) return false
        // checkSession sets Loading and then publishes its result, so authState passes through
        // Loading and, on failure, briefly Unauthenticated before SessionExpired below.
        val stillValid = checkSession().isSignedIn()
        if (!stillValid) {
            // A failing cookie clear is swallowed so the socket is still dropped and the state
            // still changes.
            try {
                cookieJar.clear()
            } catch (_: Exception) {
            }
            socketManager.disconnect()
            _currentUser.value = null
            _authState.value = AuthState.SessionExpired
        }
        return !stillValid
    }

    /**
     * Adopt a sign-in/sign-up response body as the authoritative auth state.
     */
    fun adoptUser(user: User?): AuthState {
        val resolved = user?.let { stateFor(it) } ?: AuthState.Unauthenticated
        publish(resolved)
        return resolved
    }

    /**
     * The server has dropped this session. If the user is currently signed in,
     * clear the cookie and drop the socket. Stored credentials are kept.
     */
    fun markSessionExpired() {
        // Only signed-in states react, so repeated 401s from parallel requests clear once, and a
        // 401 during Loading or after sign-out does not raise SessionExpired.
        if (_authState.value is AuthState.Authenticated || _authState.value is AuthState.NeedsProfile) {
            try {
                cookieJar.clear()
            } catch (_: Exception) {
            }
            socketManager.disconnect()
            _currentUser.value = null
            _authState.value = AuthState.SessionExpired
        }
    }

    /** Dismiss SessionExpired once the login screen has been shown to the user. */
    fun acknowledgeSessionExpired() {
        // Only SessionExpired is dismissed; any newer state is left alone.
        if (_authState.value is AuthState.SessionExpired) {
            _authState.value = AuthState.Unauthenticated
        }
    }

    /**
     * Each step runs even if an earlier one fails, so local state always ends signed out. Unlike
     * markSessionExpired, this also clears stored credentials.
     */
    suspend fun signOut() {
        try {
            authService.signOut()      // best-effort server-side invalidation
        } catch (_: Exception) {
        }
        try {
            cookieJar.clear()
        } catch (_: Exception) {
        }
        try {
            credentialStore.clear()
        } catch (_: Exception) {
        }
        socketManager.disconnect()
        _currentUser.value = null
        _authState.value = AuthState.Unauthenticated
    }

    /** Drop to signed-out, unless a session restore is still in flight. */
    fun markSignedOut() {
        _currentUser.value = null
        // The user is cleared even while Loading; the state is left for the pending checkSession
        // to settle.
        if (_authState.value !is AuthState.Loading) {
            _authState.value = AuthState.Unauthenticated
        }
    }

    /**
     * A user is fully onboarded only once ALL registration fields are present:
     * name, handle, at least one trading style, experience level and risk profile.
     */
    fun isProfileComplete(user: User?): Boolean {
        // A null user is incomplete; blank strings and an empty tradingStyles list count as
        // missing.
        user ?: return false
        return !user.name.isNullOrBlank() &&
            !user.handle.isNullOrBlank() &&
            !user.tradingStyles.isNullOrEmpty() &&
            !user.experienceLevel.isNullOrBlank() &&
            !user.riskProfile.isNullOrBlank()
    }

    /**
     * NeedsProfile still holds a valid session and counts as signed in.
     */
    private fun stateFor(user: User): AuthState =
        if (isProfileComplete(user)) AuthState.Authenticated(user) else AuthState.NeedsProfile(user)

    private fun publish(state: AuthState) {
        // currentUser is set before authState so collectors reacting to a new state read the
        // matching user.
        _currentUser.value = state.resolvedUser
        _authState.value = state
    }
}
