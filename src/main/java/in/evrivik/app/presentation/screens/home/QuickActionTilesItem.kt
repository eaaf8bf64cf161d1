/*
 * Fills one lazy list slot with the quick action tiles, handing the navigation callback straight
 * to them.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Quick navigation tiles. */
class QuickActionTilesItem(private val onNavigate: (String) -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        QuickActionTiles(onNavigate = onNavigate)
    }
}
