package `in`.evrivik.app.util

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The phone and password saved for biometric re-login, kept in the app's private preferences.
 */
@Singleton
class CredentialStore @Inject constructor(@ApplicationContext context: Context) {
    private val prefs = context.getSharedPreferences("credentials", Context.MODE_PRIVATE)

    val savedPhone: String? get() = prefs.getString(KEY_PHONE, null)
    val savedPassword: String? get() = prefs.getString(KEY_PASSWORD, null)

    private val _saved = MutableStateFlow(hasSavedCredentials())

    /** Whether a phone and password are kept, for screens that offer the saved sign-in. */
    val saved: StateFlow<Boolean> = _saved.asStateFlow()

    fun saveCredentials(phone: String, password: String) {
        prefs.edit().putString(KEY_PHONE, phone).putString(KEY_PASSWORD, password).apply()
        _saved.value = true
    }

    fun hasSavedCredentials(): Boolean = savedPhone != null && savedPassword != null

    fun clear() {
        prefs.edit().clear().apply()
        _saved.value = false
    }

    private companion object {
        const val KEY_PHONE = "phone"
        const val KEY_PASSWORD = "password"
    }
}
