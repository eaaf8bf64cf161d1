/*
 * Immutable copier record; tier uses FollowerTier and every field is required.
 */
package `in`.evrivik.app.presentation.screens.manager

data class TopCopier(
    val name: String,
    val handle: String,
    val profit: Double,
    val mirrorCount: Int,
    val tier: FollowerTier
)
