/*
 * Carries one desk follower; handle, allocation and join time may be null.
 */
package `in`.evrivik.app.presentation.screens.funddesk

data class DeskFollower(
    val id: String,
    val label: String,
    val handle: String?,
    val allocated: Double?,
    val joinedAt: String?,
)
