/*
 * Defines the typed DataStore preference keys for settings: four on/off flags and a risk profile
 * stored as a string.
 */
package `in`.evrivik.app.data.repository

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object SettingsKeys {
    val BROADCAST_ENABLED = booleanPreferencesKey("broadcast_enabled")
    val PUBLIC_METRICS    = booleanPreferencesKey("public_metrics")
    val PUSH_NOTIFICATIONS= booleanPreferencesKey("push_notifications")
    val BIOMETRIC_ENABLED = booleanPreferencesKey("biometric_enabled")
    val RISK_PROFILE      = stringPreferencesKey("risk_profile")
}
