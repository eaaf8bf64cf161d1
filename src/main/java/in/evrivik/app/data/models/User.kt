/*
 * Holds one user's profile as an immutable value: only id, name and handle must be given, and
 * every other field falls back to a default, such as role TRADER, tier FREE, zero points and
 * capital, empty lists or null.
 */
package `in`.evrivik.app.data.models

/**
 * As a data class, two instances with equal fields compare equal, and copy() returns a new
 * instance with only the named fields changed.
 */
data class User(
    val id: String,
    val name: String,
    val handle: String,
    val phoneNumber: String? = null,
    val email: String? = null,
    val avatarUrl: String? = null,
    val bio: String? = null,
    val role: String = "TRADER",
    val tier: String = "FREE",
    val xpPoints: Int = 0,
    val badge: String? = null,
    val virtualCapital: Double = 0.0,
    val experienceLevel: String? = null,
    val tradingStyles: List<String> = emptyList(),
    val favoriteSectors: List<String> = emptyList(),
    val riskProfile: String? = null,
    val isWhatsapp: Boolean = false,
    val fcmToken: String? = null,
    val createdAt: String? = null,
    val avatarStorageKey: String? = null,
    val marketSegments: List<String> = emptyList(),
    val trustSources: List<String> = emptyList(),
    val traderBehaviour: String? = null
)
