/*
 * Builds a single lazy-list item by wrapping AboutFirstCardContent in an AboutCard, passing on the
 * accent colour given at construction.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Single-card LazyColumn item.
 */
internal class AboutFirstCardItem(
    private val emerald: Color
) {
    @Composable
    fun LazyItemScope.Content() {
        AboutCard {
            AboutFirstCardContent(emerald)
        }
    }
}
