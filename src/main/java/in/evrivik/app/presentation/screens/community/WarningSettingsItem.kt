/*
 * Builds the risk-notes card from a UiState snapshot with up to two editable text rows. Each row
 * is shown only when its field is non-null and saves through its own callback. Both rows are
 * disabled while state.isSaving is true.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PersonOff
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Free-form risk notes. */
internal class WarningSettingsItem(
    private val state: FundSettingsViewModel.UiState,
    private val onSetCustomWarning: (String) -> Unit,
    private val onSetWhoShouldNotFollow: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SettingsCard {
            if (state.customWarning != null) {
                // The stored text is passed in as the value, and edits leave only through
                // onSetCustomWarning; the card keeps no copy of its own.
                TextSettingRow(
                    icon = Icons.Outlined.WarningAmber,
                    tint = Color(0xFFF59E0B),
                    title = "Custom warning",
                    value = state.customWarning,
                    placeholder = "e.g. Not suitable for beginners",
                    enabled = !state.isSaving,
                    onSave = onSetCustomWarning,
                )
                // The 0.dp divider is added only when the second row will follow, so a lone custom
                // warning ends the card without a line.
                if (state.whoShouldNotFollow != null) InsetDivider(0.dp)
            }
            if (state.whoShouldNotFollow != null) {
                TextSettingRow(
                    icon = Icons.Outlined.PersonOff,
                    tint = Color(0xFFEF4444),
                    title = "Who should not follow",
                    value = state.whoShouldNotFollow,
                    placeholder = "e.g. Anyone trading on margin",
                    enabled = !state.isSaving,
                    onSave = onSetWhoShouldNotFollow,
                )
            }
        }
    }
}
