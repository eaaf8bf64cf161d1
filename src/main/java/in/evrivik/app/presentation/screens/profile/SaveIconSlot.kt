/*
 * Shows a save indicator driven by the shared form state. While saving it shows a small spinner;
 * otherwise it shows a check icon whose colour reflects whether saving is meaningful. The slot
 * only displays state and handles no clicks itself.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.textDisabled

internal class SaveIconSlot(
    private val setup: Boolean,
    private val state: State<ProfileFormState>,
) {
    @Composable
    operator fun invoke() {
        if (state.value.saving) {
            CircularProgressIndicator(Modifier.size(20.dp), color = bluePrimary, strokeWidth = 2.dp)
        } else {
            // The check uses the active colour when the form has unsaved edits, and always in
            // setup mode, even before anything changes. Otherwise it uses the disabled colour.
            Icon(
                imageVector = Icons.Outlined.Check,
                contentDescription = "Save changes",
                modifier = Modifier.size(24.dp),
                tint = if (state.value.dirty || setup) bluePrimary else textDisabled,
            )
        }
    }
}
