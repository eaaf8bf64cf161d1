/*
 * Exercises AuthManager with the same cookie jar, OkHttp client and Retrofit services the app
 * builds, against a BackendStandIn started fresh for each test. Start rebuilds that whole graph,
 * so assigning a new one to app acts as a process restart that reads cookies back from storage.
 * credentials is a single CredentialStore kept across those restarts. Tests register accounts
 * through signUp, then cover profile completion, 401 handling, the foreground recheck and
 * sign-out.
 */
package `in`.evrivik.app.domain.auth

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import `in`.evrivik.app.data.api.AuthService
import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.socket.SocketManager
import `in`.evrivik.app.di.NetworkModule
import `in`.evrivik.app.util.CredentialStore
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sign-in, session restore and expiry through [AuthManager] on the app's own network wiring
 * ([NetworkModule]), against the backend stand-in, with accounts the tests register.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val credentials = CredentialStore(context)
    private lateinit var backend: BackendStandIn
    private lateinit var app: Start

    /** What a process start builds: cookie jar (read from storage), client, services, AuthManager. */
    private inner class Start {
        val jar = NetworkModule.provideCookieJar(context)
        /**
         * The client receives the AuthManager through a lambda, because authManager is built after
         * the client. The lambda reads the property only when it is called.
         */
        val client = NetworkModule.provideOkHttpClient(jar) { authManager }
        val retrofit = NetworkModule.provideRetrofit(client, NetworkModule.provideGson())
        val authService: AuthService = NetworkModule.provideAuthService(retrofit)
        val userService: UserService = NetworkModule.provideUserService(retrofit)
        /**
         * AuthManager shares the jar and the client with the services, so the cookies set by
         * sign-in calls are the ones it works with.
         */
        val authManager: AuthManager = AuthManager(authService, jar, credentials, SocketManager(client))
    }

    @Before
    fun start() {
        backend = BackendStandIn.start()
        System.setProperty("evrivik.server", backend.url)
        // The graph is built only after the server address has been published.
        app = Start()
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("evrivik.server")
    }

    /** Registers an account and signs in with it, as the register screen does. */
    private suspend fun signUp(phone: String): AuthState {
        app.authService.registerSimple(mapOf("name" to "Meera Iyer", "phoneNumber" to phone, "password" to PASSWORD, "isWhatsapp" to false))
        return signIn(phone)
    }

    /**
     * If the response has no body, null is passed to adoptUser.
     */
    private suspend fun signIn(phone: String): AuthState =
        app.authManager.adoptUser(app.authService.signInPhone(mapOf("phoneNumber" to phone, "password" to PASSWORD)).body()?.user)

    /**
     * Throws if nobody is signed in.
     */
    private val uid get() = app.authManager.currentUser.value!!.id

    @Test
    fun sessionIsCompleteOnceTheProfileIsAndOutlivesARestart() = runBlocking {
        // With no cookies yet, the session check finds nobody.
        assertEquals(AuthState.Unauthenticated, app.authManager.checkSession())
        // A new account has no profile yet, so sign-in stops at NeedsProfile.
        assertTrue(signUp("+919700000001") is AuthState.NeedsProfile)
        app.userService.updateMe(mapOf("handle" to "meera_iyer", "tradingStyles" to listOf("SWING"), "experienceLevel" to "BEGINNER", "riskProfile" to "moderate"))
        // Once the handle and preferences are saved, the same session checks as Authenticated.
        assertTrue(app.authManager.checkSession() is AuthState.Authenticated)

        // A new graph reads the jar back from storage, and the session survives with the saved
        // handle.
        app = Start()
        assertEquals("meera_iyer", (app.authManager.checkSession() as AuthState.Authenticated).user.handle)
    }

    @Test
    fun a401OnAnAppCallExpiresTheSession() = runBlocking {
        signUp("+919700000002")
        // The account's sessions are dropped on the server while its cookie stays in the jar.
        backend.store.dropSessions(uid)

        // Any app call now gets a 401. That alone moves AuthManager to SessionExpired, clears the
        // current user and empties the jar.
        assertEquals(401, app.userService.getMe().code())
        assertEquals(AuthState.SessionExpired, app.authManager.authState.value)
        assertNull(app.authManager.currentUser.value)
        assertTrue(app.jar.loadForRequest(backend.url.toHttpUrl()).isEmpty())
        // Only acknowledging the expiry returns the state to Unauthenticated.
        app.authManager.acknowledgeSessionExpired()
        assertEquals(AuthState.Unauthenticated, app.authManager.authState.value)
    }

    @Test
    fun foregroundRecheckExpiresADroppedSessionAndSignOutForgetsEverything() = runBlocking {
        signUp("+919700000003")
        // The credentials are saved so the test can show that expiry keeps them while sign-out
        // erases them.
        credentials.saveCredentials("+919700000003", PASSWORD)
        // The recheck returns false while the session is valid and true once it finds the session
        // dropped.
        assertFalse(app.authManager.revalidateOnResume())
        backend.store.dropSessions(uid)
        assertTrue(app.authManager.revalidateOnResume())
        assertEquals(AuthState.SessionExpired, app.authManager.authState.value)
        assertTrue(credentials.hasSavedCredentials())

        signIn("+919700000003")
        app.authManager.signOut()
        assertEquals(AuthState.Unauthenticated, app.authManager.authState.value)
        assertFalse(credentials.hasSavedCredentials())
        // A fresh graph also finds no session, so sign-out removed the stored cookies as well.
        assertEquals(AuthState.Unauthenticated, Start().authManager.checkSession())
    }

    @Test
    fun foregroundRecheckWhileOfflineKeepsTheSession() = runBlocking {
        signUp("+919700000004")
        // With the server gone the session can't be checked, so the recheck returns false and
        // keeps the user and the cookies.
        backend.stop()
        assertFalse(app.authManager.revalidateOnResume())
        assertTrue(app.authManager.authState.value.isSignedIn())
        assertFalse(app.jar.loadForRequest(backend.url.toHttpUrl()).isEmpty())
    }

    private companion object {
        /**
         * One password is used for every account these tests register.
         */
        const val PASSWORD = "secret123"
    }
}
