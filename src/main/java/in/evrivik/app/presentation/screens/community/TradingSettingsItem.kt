/*
 * Builds the trading-rules card of the desk settings from a UiState snapshot: a stop-loss policy
 * chip picker, two counter steppers and a private toggle. Each section appears only when its
 * UiState field is non-null. Each reports user input through its own callback instead of changing
 * anything locally, so the caller must supply a new UiState for the screen to update. While
 * state.isSaving is true, every control is disabled.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material.icons.outlined.Layers
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textPrimary

/** Policy pickers, capacity steppers and the private toggle. */
internal class TradingSettingsItem(
    private val state: FundSettingsViewModel.UiState,
    private val onSelectSlPolicy: (String) -> Unit,
    private val onBumpMaxOpenTrades: (Int) -> Unit,
    private val onBumpDailyIdeasLimit: (Int) -> Unit,
    private val onSetPrivate: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SettingsCard {
            // A null slPolicy hides the header, the chips and the divider after them together.
            if (state.slPolicy != null) {
                val policies = listOf(
                    "STRICT" to "Strict",
                    "TRAILING" to "Trailing",
                    "FLEXIBLE" to "Flexible",
                )
                // Only the chips use this flag; the rows below each read !state.isSaving
                // themselves, with the same effect.
                val enabled = !state.isSaving
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 13.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TelegramIconBadge(Icons.Outlined.Shield, Color(0xFFF59E0B))
                    Spacer(modifier = Modifier.width(14.dp))
                    Text(
                        text = "Stop-loss policy",
                        style = androidx.compose.ui.text.TextStyle(
                            fontFamily = plusJakartaSans,
                            color = textPrimary,
                            fontSize = 14.5.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                    )
                }
                // Selection is not held here: the pick goes to onSelectSlPolicy, and the highlight
                // follows whatever slPolicy the next UiState brings.
                OptionChips(
                    options = policies,
                    selected = state.slPolicy,
                    enabled = enabled,
                    onSelect = onSelectSlPolicy,
                )
                InsetDivider()
            }
            if (state.maxOpenTrades != null) {
                // The stepper sends only a delta of -1 or +1, and the new count and any bound are
                // left to whoever handles onBumpMaxOpenTrades. For example, at 5 a tap on
                // increment calls onBumpMaxOpenTrades(1), and the row keeps showing 5 until a new
                // UiState arrives.
                StepperRow(
                    icon = Icons.Outlined.Layers,
                    tint = Color(0xFF0284C7),
                    title = "Max open trades",
                    subtitle = "The desk stops accepting new signals at this count",
                    value = state.maxOpenTrades.toString(),
                    enabled = !state.isSaving,
                    onDecrement = { onBumpMaxOpenTrades(-1) },
                    onIncrement = { onBumpMaxOpenTrades(1) },
                )
                InsetDivider()
            }
            if (state.dailyIdeasLimit != null) {
                // Uses the same delta scheme as the row above, routed to onBumpDailyIdeasLimit.
                StepperRow(
                    icon = Icons.Outlined.Bolt,
                    tint = Color(0xFF7C3AED),
                    title = "Daily idea limit",
                    subtitle = "Signals this desk may publish per day",
                    value = state.dailyIdeasLimit.toString(),
                    enabled = !state.isSaving,
                    onDecrement = { onBumpDailyIdeasLimit(-1) },
                    onIncrement = { onBumpDailyIdeasLimit(1) },
                )
                // This divider is drawn even when the private toggle below is hidden, so a null
                // isPrivate leaves it as the last line in the card.
                InsetDivider()
            }
            if (state.isPrivate != null) {
                // The lambda ignores the value the toggle reports and sends the negation of this
                // captured flag, so a tap on a switch that is on calls onSetPrivate(false).
                val checked = state.isPrivate
                ToggleRow(
                    icon = Icons.Outlined.VisibilityOff,
                    tint = Color(0xFF64748B),
                    title = "Private desk",
                    subtitle = "Hidden from listings — only you and its followers see it",
                    checked = checked,
                    enabled = !state.isSaving,
                    onCheckedChange = { onSetPrivate(!checked) },
                )
            }
        }
    }
}
