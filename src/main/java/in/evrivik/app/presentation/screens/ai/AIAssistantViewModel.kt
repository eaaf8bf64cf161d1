/*
 * Keeps a chat thread in one state flow that the screen observes. sendMessage adds the user's turn
 * and sets isTyping at once, then starts a coroutine in viewModelScope. After the delay, that
 * coroutine asks generateAiResponse for the reply text, appends it and clears isTyping. Only this
 * class writes the state; observers read it through uiState.
 */
package `in`.evrivik.app.presentation.screens.ai

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Coordinates the conversational research workspace (AI Assistant).
 *
 * No network round-trip is made here; replies are picked from a small set
 * of canned, strictly educational templates keyed on simple markers in the
 * user's prompt. A short delay precedes each reply.
 */
@HiltViewModel
class AIAssistantViewModel @Inject constructor() : ViewModel() {

    /**
     * This is the only writable copy of the state, and every update replaces the whole value
     * through copy.
     */
    private val _uiState = MutableStateFlow(AIAssistantUiState())
    /**
     * Gives observers a read-only view, so the screen cannot change the thread directly.
     */
    val uiState: StateFlow<AIAssistantUiState> = _uiState.asStateFlow()

    fun sendMessage(userText: String) {
        // Empty or whitespace-only input is dropped before anything changes, so no turn is added
        // and isTyping stays as it was.
        if (userText.isBlank()) return

        // 1. Append the user's turn to the visible thread immediately.
        val userMsg = ChatMessage(
            id = System.currentTimeMillis().toString(),
            sender = "USER",
            text = userText
        )
        _uiState.value = _uiState.value.copy(
            messages = _uiState.value.messages + userMsg,
            isTyping = true
        )

        // 2. Wait briefly, then append the generated reply.
        viewModelScope.launch {
            // This suspends for 1200 ms without blocking the main thread. If the ViewModel is
            // cleared during the wait, viewModelScope cancels the coroutine and no reply is
            // appended.
            delay(1200)

            val aiResponseText = generateAiResponse(userText)
            val aiMsg = ChatMessage(
                id = (System.currentTimeMillis() + 1).toString(),
                sender = "AI",
                text = aiResponseText
            )

            // The current value is read again after the delay rather than reusing an earlier
            // snapshot. This keeps any user turns that were appended during the wait.
            _uiState.value = _uiState.value.copy(
                messages = _uiState.value.messages + aiMsg,
                isTyping = false
            )
        }
    }

    private fun generateAiResponse(query: String): String {
        // The prompt is lowercased so that "Risk" and "RISK" both match the lowercase markers
        // below.
        val lower = query.lowercase()
        
        // Branches are checked top to bottom and the first substring match wins. For example,
        // "reliance risk" gets the RELIANCE reply, and "risky" matches the risk branch.
        val response = when {
            lower.contains("reliance") -> {
                "Educational overview: RELIANCE is frequently used to study large-cap energy-to-retail price behaviour. A useful exercise is to mark the consolidation range on a daily chart, note where volume expanded, and record how the simulated position would have behaved against your own invalidation level."
            }
            lower.contains("risk") -> {
                "Educational overview: position sizing is the main risk lever in a paper book. A common study method is to fix the capital you are willing to risk per idea, derive quantity from the distance to your invalidation level, and log the outcome in your journal. Open the Portfolio screen to see your own simulated margin and utilisation."
            }
            lower.contains("sentiment") -> {
                "Educational overview: sentiment is a way of framing a market, not a signal. For study purposes, compare how index breadth, sector rotation and news flow line up on the Market Intelligence screens, and note where they disagree."
            }
            else -> {
                "Educational overview: this assistant returns fixed study prompts rather than market calls. Ask about a concept (position sizing, invalidation levels, risk-reward, journaling) or open the Markets and News screens for reference data."
            }
        }

        // Every reply, including the fallback, ends with the same disclaimer, separated from the
        // reply by a blank line.
        return "$response\n\nAI-generated study note: produced algorithmically for educational market study only. Examplify is not a SEBI-registered Research Analyst and does not provide buy/sell recommendations or financial advice."
    }
}
