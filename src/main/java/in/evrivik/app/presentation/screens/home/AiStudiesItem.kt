/*
 * Shows the AI studies section from the current home UI state, and sends its assistant action to
 * the AI assistant route through the supplied navigation callback.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `in`.evrivik.app.presentation.navigation.Screen

/**
 * AI studies.
 */
internal class AiStudiesItem(
    private val onNavigate: (String) -> Unit,
    private val uiState: () -> HomeUiState,
) {
    @Composable
    fun LazyItemScope.Content() {
        val aiRecommendations = uiState().aiRecommendations
        val aiStudiesLoaded = uiState().aiStudiesLoaded
        // Keyed on onNavigate, so the click lambda is rebuilt only when the navigation callback
        // instance changes.
        val onAiAssistant = remember(onNavigate) { { onNavigate(Screen.AIAssistant.route) } }
        AiStudiesSection(
            aiRecommendations = aiRecommendations,
            aiStudiesLoaded = aiStudiesLoaded,
            onAiAssistantClick = onAiAssistant,
        )
    }
}
