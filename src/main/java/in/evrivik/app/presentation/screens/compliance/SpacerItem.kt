/*
 * Adds a fixed 16dp vertical gap as a single lazy list item.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.SpacerItem() {
    // Only the height is set, so the spacer takes up no width.
    Spacer(Modifier.height(16.dp))
}
