/*
 * Renders the community posts preview from the home UI state, with one action that opens the
 * community screen.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `in`.evrivik.app.presentation.navigation.Screen

/**
 * Community preview.
 */
internal class CommunityBuzzItem(
    private val onNavigate: (String) -> Unit,
    private val uiState: () -> HomeUiState,
) {
    @Composable
    fun LazyItemScope.Content() {
        val communityBuzz = uiState().communityBuzz
        // Remembered per onNavigate instance, so the section gets the same lambda across
        // recompositions while the callback is unchanged.
        val onCommunity = remember(onNavigate) { { onNavigate(Screen.Community.route) } }
        CommunityBuzzSection(
            posts = communityBuzz,
            onCommunityClick = onCommunity,
        )
    }
}
