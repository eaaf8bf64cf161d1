/*
 * Pairs a stored value with its display label, where the detail text may be left out.
 */
package `in`.evrivik.app.domain.onboarding

data class ProfileOption(val value: String, val label: String, val detail: String = "")
