package `in`.evrivik.app.presentation.screens.ai

/**
 * A single bubble in the conversational history.
 *
 * [sender] is either the string "USER" or "AI"; [timestamp] is a display-ready
 * label rather than a machine time.
 */
data class ChatMessage(
    val id: String,
    val sender: String, // "USER" or "AI"
    val text: String,
    val timestamp: String = "Just now"
)
