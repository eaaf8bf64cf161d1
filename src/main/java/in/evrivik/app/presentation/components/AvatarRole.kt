/*
 * Maps a role string to one of three avatar roles, ignoring case; null or unrecognised values fall
 * back to TRADER.
 */
package `in`.evrivik.app.presentation.components

// ── Role System ──

enum class AvatarRole {
    EXPERT,
    MOD,
    TRADER;

    companion object {
        fun fromString(role: String?): AvatarRole {
            return when (role?.uppercase()) {
                "PRO", "ADMIN", "EXPERT" -> EXPERT
                "MOD", "MODERATOR" -> MOD
                else -> TRADER
            }
        }
    }
}
