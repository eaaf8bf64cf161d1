/*
 * Shows the snapshot's disclaimer note as small muted text at the end of the heatmap list, using a
 * built-in study-only notice when the snapshot carries none.
 */
package `in`.evrivik.app.presentation.screens.heatmap

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.SectorHeatmapSnapshotDto
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted

/** Disclaimer note from the snapshot, with a default text when it has none. */
class SectorHeatmapNoteItem(private val snapshot: SectorHeatmapSnapshotDto) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // Only a null note triggers the fallback; any non-null note from the snapshot is shown
        // exactly as it arrives.
        val note = snapshot.note
                ?: "Index levels and constituent moves are exchange-sourced. Study only — not a recommendation."
        // The 8.5 sp text with 13 sp line height and 8 dp bottom padding sets the note apart from
        // the items around it.
        Text(
            text = note,
            style = TextStyle(
                fontFamily = plusJakartaSans,
                fontSize = 8.5.sp,
                lineHeight = 13.sp,
                color = textMuted,
            ),
            modifier = Modifier.padding(bottom = 8.dp),
        )
    }
}
