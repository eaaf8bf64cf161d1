/*
 * Describes one screen button: its label, the action it triggers and the condition it depends on.
 */
package `in`.evrivik.app.data.architecture

data class ButtonSpec(
    val label: String,
    val action: String,
    val condition: String = "always",
)
