/*
 * Runs sign-in, sign-out and registration for the auth screens and reports progress through
 * uiState, which each action sets to Loading and then to Success, Error or Idle. Every action
 * launches in viewModelScope and calls AuthService. On success it caches the user in
 * CommunityRepository and hands the user to AuthManager. Phone logins keep the normalized number
 * and password in the pending fields, and persistPendingCredentials must be called afterwards to
 * write them to CredentialStore. Logout and registration clear the session in the same order:
 * server sign-out, cookies, stored credentials, socket, cached user, then AuthManager.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.AuthService
import `in`.evrivik.app.data.repository.CommunityRepository
import `in`.evrivik.app.data.socket.SocketManager
import `in`.evrivik.app.domain.auth.AuthManager
import `in`.evrivik.app.util.CredentialStore
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authService: AuthService,
    private val cookieJar: PersistentCookieJar,
    private val credentialStore: CredentialStore,
    private val socketManager: SocketManager,
    private val communityRepository: CommunityRepository,
    private val authManager: AuthManager
) : ViewModel() {

    /**
     * Each action writes here from its own coroutine, so when two actions overlap, the screen sees
     * whichever value was written last.
     */
    private val _uiState = MutableStateFlow<AuthUiState>(AuthUiState.Idle)
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    /**
     * Reads the store once when called, unlike savedCredentials, which keeps following it.
     */
    fun hasSavedCredentials(): Boolean = credentialStore.hasSavedCredentials()

    /** Follows the store, so a sign-out that clears the credentials later still hides the saved sign-in. */
    val savedCredentials: StateFlow<Boolean> = credentialStore.saved

    /**
     * Credentials typed at the last successful login, kept until
     * persistPendingCredentials() saves them.
     */
    internal var pendingPhone: String? = null
        private set
    internal var pendingPassword: String? = null
        private set

    /**
     * Saves only when both fields are set, and otherwise returns without changing anything.
     * Clearing the fields after saving means a second call does nothing until another phone login
     * succeeds.
     */
    fun persistPendingCredentials() {
        val phone = pendingPhone ?: return
        val password = pendingPassword ?: return
        credentialStore.saveCredentials(phone, password)
        pendingPhone = null
        pendingPassword = null
    }

    /**
     * Signs in again using the stored credentials, if any.
     */
    fun loginWithSavedCredentials() {
        // Returns without touching uiState if either value is missing. Numbers saved by this class
        // already start with +91, so loginWithPhone sends them unchanged.
        val phone = credentialStore.savedPhone ?: return
        val password = credentialStore.savedPassword ?: return
        loginWithPhone(phone, password)
    }

    /**
     * The credentials are written to the store before the login runs, so they stay saved even if
     * that login fails. loginWithPhone starts its own coroutine and sets Loading again after the
     * 200 ms pause.
     */
    fun loginAsDemo() {
        viewModelScope.launch {
            _uiState.value = AuthUiState.Loading
            delay(200)
            // Demo account credentials
            pendingPhone = "+910000000000"
            pendingPassword = "DEMO_PASSWORD_PLACEHOLDER"
            credentialStore.saveCredentials("+910000000000", "DEMO_PASSWORD_PLACEHOLDER")
            loginWithPhone("+910000000000", "DEMO_PASSWORD_PLACEHOLDER")
        }
    }

    fun logout() {
        // Only the server sign-out and the cookie clear swallow their exceptions. An exception
        // from any later step ends the coroutine before uiState returns to Idle.
        viewModelScope.launch {
            // 1. Inform backend
            try { authService.signOut() } catch (_: Exception) {}
            // 2. Clear cookies
            try { cookieJar.clear() } catch (_: Exception) {}
            // 3. Clear saved credentials
            credentialStore.clear()
            pendingPhone = null
            pendingPassword = null
            // 4. Disconnect socket
            socketManager.disconnect()
            // 5. Clear cached user in repository
            communityRepository.clearCachedUser()
            // 6. Tell AuthManager
            authManager.markSignedOut()
            _uiState.value = AuthUiState.Idle
        }
    }

    // ── Email sign-in ──────────────────────────────────────────────────────────
    fun loginWithEmail(email: String, password: String) {
        viewModelScope.launch {
            _uiState.value = AuthUiState.Loading
            try {
                // This path never sets the pending fields, so an email login leaves nothing for
                // persistPendingCredentials to save.
                val response = authService.signInEmail(mapOf("email" to email, "password" to password))
                if (response.isSuccessful) {
                    val user = response.body()?.user
                    // A successful response without a user still reports Success, but nothing is
                    // cached and AuthManager is not told.
                    if (user != null) {
                        communityRepository.setCachedUser(user.id, user.name, user.handle)
                        authManager.adoptUser(user)
                    }
                    _uiState.value = AuthUiState.Success("Logged in successfully")
                } else {
                    val errStr = response.errorBody()?.string()
                    // A body such as {"message":"Account locked"} shows "Account locked". A
                    // missing body becomes "", which makes JSONObject throw, so the default text
                    // is shown, as it is for any non-JSON body.
                    val errMsg = try { org.json.JSONObject(errStr ?: "").optString("message", "Invalid email or password") } catch (_: Exception) { "Invalid email or password" }
                    _uiState.value = AuthUiState.Error(errMsg)
                }
            } catch (e: Exception) {
                // Network failures land here, and an exception with no localized message falls
                // back to "Connection error".
                _uiState.value = AuthUiState.Error(e.localizedMessage ?: "Connection error")
            }
        }
    }

    // ── Phone sign-in ──────────────────────────────────────────────────────────
    fun loginWithPhone(phoneNumber: String, password: String) {
        viewModelScope.launch {
            _uiState.value = AuthUiState.Loading
            try {
                // "9876543210" becomes "+919876543210", while "+919876543210" is sent as is. Any
                // other prefix, such as "919876543210", still gets +91 added.
                val fullPhone = if (phoneNumber.startsWith("+91")) phoneNumber else "+91$phoneNumber"
                val response = authService.signInPhone(mapOf(
                    "phoneNumber" to fullPhone,
                    "password" to password
                ))
                if (response.isSuccessful) {
                    // Stash credentials until they are persisted
                    pendingPhone = fullPhone
                    pendingPassword = password
                    val user = response.body()?.user
                    if (user != null) {
                    // Use the user returned by the login call
                    communityRepository.setCachedUser(user.id, user.name, user.handle)
                    authManager.adoptUser(user)
                }
                    _uiState.value = AuthUiState.Success("Logged in successfully")
                } else {
                    val errStr = response.errorBody()?.string()
                    // Uses the same "message" parsing and fallback as the email path, with a
                    // phone-specific default.
                    val errMsg = try { org.json.JSONObject(errStr ?: "").optString("message", "Invalid phone number or password") } catch (_: Exception) { "Invalid phone number or password" }
                    _uiState.value = AuthUiState.Error(errMsg)
                }
            } catch (e: Exception) {
                _uiState.value = AuthUiState.Error(e.localizedMessage ?: "Connection error")
            }
        }
    }

    // ── Registration ───────────────────────────────────────────────────────────
    fun register(name: String, phone: String, email: String, password: String, isWhatsapp: Boolean) {
        viewModelScope.launch {
            _uiState.value = AuthUiState.Loading
            // Normalize to +91 once so register and auto-login
            // send the same number.
            val fullPhone = if (phone.startsWith("+91")) phone else "+91$phone"
            try {
                // 1. Clean out existing session
                try { authService.signOut() } catch (_: Exception) {}
                try { cookieJar.clear() } catch (_: Exception) {}
                try { credentialStore.clear() } catch (_: Exception) {}
                try { socketManager.disconnect() } catch (_: Exception) {}
                try { communityRepository.clearCachedUser() } catch (_: Exception) {}
                authManager.markSignedOut()

                // 2. Register; a blank email is left out of the body.
                val registerBody = mutableMapOf<String, Any>(
                    "name" to name,
                    "phoneNumber" to fullPhone,
                    "password" to password,
                    "isWhatsapp" to isWhatsapp
                )
                // isNotBlank also drops whitespace-only input such as "  ".
                if (email.isNotBlank()) registerBody["email"] = email
                val regResp = authService.registerSimple(registerBody)

                if (!regResp.isSuccessful) {
                    val errStr = regResp.errorBody()?.string()
                    // Registration errors are read from the "error" key, not "message". Because
                    // the session was already cleared above, the user ends up signed out after a
                    // failed registration.
                    val errMsg = try { org.json.JSONObject(errStr ?: "").optString("error", "Registration failed") } catch (_: Exception) { "Registration failed" }
                    _uiState.value = AuthUiState.Error(errMsg)
                    return@launch
                }

                // 3. Auto sign-in with phone + password (fullPhone is already +91 normalized)
                val signInResponse = authService.signInPhone(mapOf(
                    "phoneNumber" to fullPhone, "password" to password
                ))
                // The sign-in error body is not parsed here. Any failure, including a success
                // response without a user, gives the fixed message below.
                val user = signInResponse.body()?.user
                // Pending credentials are set only when a user came back. After the fixed error
                // message the account exists, but nothing is saved for persistPendingCredentials.
                if (signInResponse.isSuccessful && user != null) {
                    pendingPhone = fullPhone
                    pendingPassword = password
                    communityRepository.setCachedUser(user.id, user.name, user.handle)
                    authManager.adoptUser(user)
                    _uiState.value = AuthUiState.Success("Registration successful")
                } else {
                    // Registered OK but auto sign-in failed.
                    _uiState.value = AuthUiState.Error(
                        "Account created, but signing in failed. Please sign in with your mobile number and password."
                    )
                }
            } catch (e: Exception) {
                _uiState.value = AuthUiState.Error(e.localizedMessage ?: "Connection error")
            }
        }
    }

    /**
     * Resets only the displayed state. The pending fields, stored credentials and session are left
     * as they are.
     */
    fun resetState() { _uiState.value = AuthUiState.Idle }
}
