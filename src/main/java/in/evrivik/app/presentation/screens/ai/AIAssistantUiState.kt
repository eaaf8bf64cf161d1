package `in`.evrivik.app.presentation.screens.ai

/**
 * UI state for [AIAssistantViewModel].
 *
 * [messages] is ordered oldest-to-newest. [isTyping] is true while the
 * simulated reply is pending.
 */
data class AIAssistantUiState(
    val messages: List<ChatMessage> = emptyList(),
    val isTyping: Boolean = false
)
