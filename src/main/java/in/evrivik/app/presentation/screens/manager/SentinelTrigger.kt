/*
 * Immutable record of text fields plus an integer severity, all required.
 */
package `in`.evrivik.app.presentation.screens.manager

data class SentinelTrigger(
    val id: String,
    val emoji: String,
    val code: String,
    val title: String,
    val description: String,
    val advisory: String,
    val severity: Int
)
