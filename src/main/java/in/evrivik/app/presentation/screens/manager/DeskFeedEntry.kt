/*
 * A feed row is either a wrapped manager message or a labelled separator.
 */
package `in`.evrivik.app.presentation.screens.manager

internal sealed interface DeskFeedEntry {
    data class Message(val message: ManagerFeedMessage) : DeskFeedEntry
    data class Separator(val label: String) : DeskFeedEntry
}
