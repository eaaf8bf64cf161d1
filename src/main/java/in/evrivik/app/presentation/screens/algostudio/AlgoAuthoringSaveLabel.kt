/*
 * Labels the save button from the authoring state: "Saving…" while busy, otherwise "Save draft".
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun RowScope.SaveLabel(state: State<AlgoAuthoringState>) {
    Text(if (state.value.busy) "Saving…" else "Save draft")
}
