/*
 * Draws one chip per INDEX_OPTIONS entry into a flow row; the chip whose slug equals
 * selectedIndexSlug shows as selected, and clicking a chip writes its slug back into that shared
 * state.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@OptIn(ExperimentalLayoutApi::class)
internal class IndexChipsContent(
    private val sendingKind: String?,
    private val selectedIndexSlug: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        INDEX_OPTIONS.forEach { (slug, label) ->
            val selected = slug == selectedIndexSlug.value
            // Chips are locked while a card is being sent
            val enabled = sendingKind == null
            ScanChip(
                label = label,
                selected = selected,
                enabled = enabled,
                onClick = remember(slug) { { selectedIndexSlug.value = slug } },
            )
        }
    }
}
