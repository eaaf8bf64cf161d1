/*
 * Composes the read-only top of the desk settings: a status row, a followers row and a console
 * row, separated by inset dividers. It is a composable function object built around one UiState
 * snapshot. Nothing here changes state, and tapping the console row only calls onOpenManagerDesk.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Group
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.textSub

/** Read-only status strip plus the console navigation row. */
internal class ManagerDeskContent(
    private val state: FundSettingsViewModel.UiState,
    private val onOpenManagerDesk: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A blank fundStatus shows a dash. Only "LIVE", in any letter case, is tinted greenBull;
        // every other status uses textSub.
        ValueRow(
            icon = Icons.Outlined.Flag,
            tint = Color(0xFF00B386),
            title = "Status",
            value = state.fundStatus.ifBlank { "—" },
            valueColor = if (state.fundStatus.equals("LIVE", ignoreCase = true)) greenBull else textSub,
        )
        InsetDivider()
        ValueRow(
            icon = Icons.Outlined.Group,
            tint = Color(0xFF0284C7),
            title = "Followers",
            value = state.followersCount.toString(),
        )
        InsetDivider()
        ConsoleRow(onOpenManagerDesk)
    }
}
