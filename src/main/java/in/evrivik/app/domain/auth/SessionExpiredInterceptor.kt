package `in`.evrivik.app.domain.auth

import dagger.Lazy
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Watches the REST transport for session death.
 *
 * Only a 401 on an app endpoint means "your session is gone".
 * 401s on the auth endpoints themselves are not treated as session expiry.
 */
class SessionExpiredInterceptor(
    private val authManager: Lazy<AuthManager>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // The 401 response is still returned unchanged, so the caller sees the failure too.
        if (response.code == 401 && !isAuthEndpoint(response.request.url.encodedPath)) {
            // Lazy defers building AuthManager until the first 401.
            authManager.get().markSessionExpired()
        }
        return response
    }

    /**
     * Substring match, so any path containing these segments is excluded. A get-session 401
     * resolves through checkSession's own result instead.
     */
    private fun isAuthEndpoint(path: String): Boolean =
        path.contains("/auth/sign-in") ||
            path.contains("/auth/register") ||
            path.contains("/auth/phone-number") ||
            path.contains("/auth/get-session")
}
