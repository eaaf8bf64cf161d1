/*
 * Holds a command, its label and template as three required strings.
 */
package `in`.evrivik.app.presentation.screens.manager

data class SlashCommand(
    val command: String,
    val label: String,
    val template: String
)
