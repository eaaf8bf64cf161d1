package `in`.evrivik.app.util

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The phone and password saved for biometric re-login, kept in the app's private preferences.
 */
@Singleton
class CredentialStore @Inject constructor(@ApplicationContext context: Context) {
    private val prefs = context.getSharedPreferences("credentials", Context.MODE_PRIVATE)

    val savedPhone: String? get() = prefs.getString(KEY_PHONE, null)
    val savedPassword: String? get() = prefs.getString(KEY_PASSWORD, null)

    fun saveCredentials(phone: String, password: String) {
        prefs.edit().putString(KEY_PHONE, phone).putString(KEY_PASSWORD, password).apply()
    }

    fun hasSavedCredentials(): Boolean = savedPhone != null && savedPassword != null

    fun clear() {
        prefs.edit().clear().apply()
    }

    private companion object {
        const val KEY_PHONE = "phone"
        const val KEY_PASSWORD = "password"
    }
}
