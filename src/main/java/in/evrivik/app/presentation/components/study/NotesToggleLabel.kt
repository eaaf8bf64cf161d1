/*
 * Renders the caption for a notes expander, reading "Show less" while expandedNotes is true and
 * "Read full notes" otherwise.
 */
package `in`.evrivik.app.presentation.components.study

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textPrimary

@Composable
internal fun RowScope.NotesToggleLabel(
    expandedNotes: MutableState<Boolean>,
) {
    // Uses the primary text color, unlike the levels caption, and only reads the state, so
    // toggling it stays with the caller.
    Text(
        text = if (expandedNotes.value) "Show less" else "Read full notes",
        color = textPrimary,
        fontSize = 10.sp,
        fontFamily = plusJakartaSans,
    )
}
