/*
 * Builds the trading controls card from the profile UI state. One row shows the user's risk
 * preference and opens profile editing; the other sets the caller's showResetDialog flag instead
 * of resetting anything itself.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.CreditScore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Composable
internal fun LazyItemScope.TradingControlsSection(
    onEditProfile: () -> Unit,
    state: State<ProfileUiState>,
    showResetDialog: MutableState<Boolean>,
) {
    SettingsCard {
        SettingsHeading("TRADING CONTROLS")
        // Only the first character is uppercased, so "moderate" becomes "Moderate"; a null user or
        // null riskProfile falls back to the prompt text.
        SettingsRow(
            icon = Icons.Outlined.CreditScore,
            iconColor = Color(0xFFF59E0B),
            title = "Simulation-risk preference",
            subtitle = state.value.user?.riskProfile
                ?.replaceFirstChar { it.uppercase() } ?: "Choose in your profile",
            onClick = onEditProfile,
        )
        InsetDivider()
        // Tapping only sets the flag to true, and clearing it is left to whoever reads it.
        SettingsRow(
            icon = Icons.Outlined.AccountBalanceWallet,
            iconColor = Color(0xFFD97706),
            title = "Reset virtual capital",
            subtitle = "Back to ₹1,00,000 paper money",
            onClick = { showResetDialog.value = true },
        )
    }
}
