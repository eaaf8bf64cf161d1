/*
 * Describes one slash command, with optional template text that gets inserted into the draft.
 */
package `in`.evrivik.app.presentation.screens.manager

data class DeskSlashCommand(
    val command: String,
    val title: String,
    val description: String,
    val icon: String,
    val template: String? = null,
)
