/*
 * Renders the heatmap view switcher row, with tabs bound to a shared view-mode state followed by a
 * hint whose text depends on that mode. Tapping a tab writes the new mode into the state, which
 * recomposes this row and updates the hint.
 */
package `in`.evrivik.app.presentation.screens.heatmap

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.components.HeatmapViewTabs
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted

/**
 * View tabs with a one-line hint aligned to the end of the row.
 */
class SectorHeatmapTabsItem(private val viewState: MutableState<String>) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            HeatmapViewTabs(
                view = viewState.value,
                onViewChange = { viewState.value = it },
            )
            // The weighted spacer takes all the leftover width, which pushes the hint to the end
            // of the row.
            Spacer(Modifier.weight(1f))
            // Only the exact string INDICES selects the first hint, and any other view value,
            // including an unknown one, gets the tap hint.
            val hoverHint =
                if (viewState.value == "INDICES") "Top five each side" else "Tap a tile for movers"
            // With maxLines = 1 the hint stays on a single line, so longer text is cut off rather
            // than wrapped.
            Text(
                text = hoverHint,
                maxLines = 1,
                style = TextStyle(fontFamily = plusJakartaSans, fontSize = 8.5.sp, color = textMuted),
            )
        }
    }
}
