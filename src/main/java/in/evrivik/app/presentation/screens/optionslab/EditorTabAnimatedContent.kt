/*
 * Picks one panel from the editor's sub-tab index and shows it in a fixed-height box, passing the
 * shared UI state and view model to that panel.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.EditorTabAnimatedContent(
    state: OptionsLabUiState,
    model: OptionsLabViewModel,
) {
    // The fixed 312.dp height keeps the area the same size whichever panel is shown.
    Box(Modifier.height(312.dp), contentAlignment = Alignment.TopStart) {
        // Indices follow EDITOR_SUB_TABS; the editor's own sub-tab shows the ready-made presets.
        when (state.editorSubTab) {
            // Any index other than 0, 1, 2 or 4, such as 3 or an out-of-range value, falls to
            // SavedPanel.
            2 -> PositionsPanel(state, model)
            4 -> DraftsPanel(state, model)
            0, 1 -> ReadyMadePanel(state, model)
            else -> SavedPanel()
        }
    }
}
