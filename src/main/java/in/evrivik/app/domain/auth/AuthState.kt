package `in`.evrivik.app.domain.auth

import `in`.evrivik.app.data.models.User

sealed class AuthState {
    /** Cold start: session restore in flight. */
    object Loading : AuthState()
    /** Valid session + complete registration. */
    data class Authenticated(val user: User) : AuthState()
    /** Valid session but the profile is incomplete. */
    data class NeedsProfile(val user: User) : AuthState()
    /** No usable session. */
    object Unauthenticated : AuthState()
    /**
     * The server has dropped a session we believed was valid. Distinct from
     * Unauthenticated so the UI can tell the user the session expired.
     */
    object SessionExpired : AuthState()

    /**
     * SessionExpired and Loading are not signed in, so revalidateOnResume skips them.
     */
    fun isSignedIn(): Boolean = this is Authenticated || this is NeedsProfile
    /**
     * Only signed-in states carry a user; publish relies on this to null currentUser otherwise.
     */
    val resolvedUser: User?
        get() = when (this) {
            is Authenticated -> user
            is NeedsProfile -> user
            else -> null
        }
}
