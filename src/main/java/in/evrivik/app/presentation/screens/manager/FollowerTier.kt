/*
 * Follower tiers, each carrying an uppercase label string.
 */
package `in`.evrivik.app.presentation.screens.manager

enum class FollowerTier(val label: String) {
    VIP_ALPHA("VIP ALPHA"),
    PRO_COPIER("PRO COPIER"),
    MEMBER("MEMBER"),
}
