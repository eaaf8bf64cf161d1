/*
 * Trailing icon for the discover search field that appears only while the query is non-empty.
 * Tapping it writes an empty string back through setDiscoverSearchQuery, so the button is gone on
 * the next composition.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.textHint

internal class AlgoDiscoverClearButton(
    private val searchQuery: MutableState<String>,
) : (@Composable () -> Unit) {
    @Composable
    override operator fun invoke() {
        if (discoverSearchQuery(searchQuery).isNotEmpty()) {
            IconButton(onClick = { setDiscoverSearchQuery(searchQuery, "") }) {
                Text("✕", color = textHint, style = evriVikTypography.labelSmall)
            }
        }
    }
}
