/*
 * An immutable desk choice whose data-class equality compares all five fields, including its Int
 * followerCount.
 */
package `in`.evrivik.app.presentation.screens.onboarding

data class DeskOption(
    val id: String,
    val name: String,
    val emoji: String,
    val category: String,
    val followerCount: Int
)
