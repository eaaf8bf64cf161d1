/*
 * Builds the desk menu as a bottom sheet and supplies two standalone chips used elsewhere: a round
 * icon button and a floating button that opens the menu. FundInfoMenuSheet stacks rows made by
 * MenuRow, with MenuDivider hairlines between them. Each row's tap first calls onDismiss and then
 * the row's own callback. The refresh row reads isRefreshing to change its title and to turn
 * itself off. MenuRow picks every colour from two flags: a disabled state wins over a highlighted
 * one, and highlighted wins over the default accent tint.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.components.SheetNavBar
import `in`.evrivik.app.presentation.components.sheets.EvriVikBottomSheet
import `in`.evrivik.app.presentation.theme.EvriVikColors
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

// ═════════════════════════════════════════════════════════════════════════
// Fund desk menu — bottom sheet with vertical action rows (Admin / Chat /
// Refresh). Every row carries an icon tile, a bold title and a muted
// subtitle.
// ═════════════════════════════════════════════════════════════════════════

@Composable
fun FundInfoMenuSheet(
    deskName:     String,
    isAdmin:      Boolean,
    isRefreshing: Boolean,
    onOpenSettings:  () -> Unit,
    onOpenAdmin:  () -> Unit,
    onOpenChat:   () -> Unit,
    onRefresh:    () -> Unit,
    onDismiss:    () -> Unit
) {
    // Each action is a vertical tile: icon, bold title, muted subtitle.
    EvriVikBottomSheet(onDismiss = onDismiss) {
        // The rows run top to bottom: nav bar, the admin row and its divider when isAdmin is true,
        // the chat row, a divider, then the refresh row. A blank or whitespace-only deskName, for
        // example "  ", shows "This desk" in the breadcrumb instead.
        Column(
            modifier            = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Sheet-wide navigation bar; the breadcrumb shows the desk's name.
            SheetNavBar(
                title         = "Desk menu",
                onClose       = onDismiss,
                breadcrumbRef = deskName.ifBlank { "This desk" }
            )

            // Admin functions — shown only to admins, separated from the
            // member actions by a divider.
            if (isAdmin) {
                // onDismiss runs before onOpenAdmin, so the sheet is asked to close before the
                // admin callback fires; the chat and refresh rows use the same order.
                MenuRow(
                    icon     = Icons.Outlined.Campaign,
                    accent   = Color(0xFF7C3AED),
                    title    = "Admin functions",
                    subtitle = "Post a signal, pause the desk, generate an audit report",
                    onClick  = { onDismiss(); onOpenAdmin() }
                )
                // The divider sits inside the if block, so non-admins see no stray line above the
                // chat row.
                MenuDivider()
            }

            MenuRow(
                icon     = Icons.Outlined.Forum,
                accent   = EvriVikColors.bluePrimary,
                title    = "Open desk chat",
                subtitle = "Live feed, signals and the desk's watchlist",
                onClick  = { onDismiss(); onOpenChat() }
            )
            MenuDivider()
            // While isRefreshing is true, the title reads "Refreshing…" and enabled is false.
            // MenuRow then drops taps and greys the tile, so a second refresh cannot start from
            // this row until the flag clears.
            MenuRow(
                icon     = Icons.Outlined.Refresh,
                accent   = textSub,
                title    = if (isRefreshing) "Refreshing…" else "Refresh this page",
                subtitle = "Re-read the desk's live book and metrics",
                enabled  = !isRefreshing,
                onClick  = { onDismiss(); onRefresh() }
            )
        }
    }
}

// ═════════════════════════════════════════════════════════════════════════
// HELPERS
// ═════════════════════════════════════════════════════════════════════════

/**
 * One vertical menu row — rounded icon tile on the left, bold title and a
 * short muted subtitle stacked to its right.
 */
@Composable
private fun MenuRow(
    icon:      ImageVector,
    accent:    Color,
    title:     String,
    subtitle:  String,
    enabled:   Boolean = true,
    /** Solid accent fill with a white glyph. */
    highlighted: Boolean = false,
    onClick:   () -> Unit
) {
    // clickable comes before padding, so the whole padded row is the touch target and ripple area.
    // With enabled false the row still draws but ignores taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(
                    when {
                        // The when branches are checked in order, so a disabled row gets bgSubtle
                        // even if highlighted is true. An enabled, non-highlighted row gets the
                        // accent at 11% alpha, for example a faint tint of bluePrimary for the
                        // chat row.
                        !enabled     -> bgSubtle
                        highlighted  -> accent
                        else         -> accent.copy(alpha = 0.11f)
                    }
                )
                .border(
                    1.dp,
                    when {
                        // The border follows the same precedence as the fill. At 20% alpha the
                        // default border is a little stronger than the 11% fill, so the tile edge
                        // stays visible.
                        !enabled    -> strokeSoft
                        highlighted -> accent
                        else        -> accent.copy(alpha = 0.20f)
                    },
                    RoundedCornerShape(9.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // contentDescription is null because the title text beside the icon already names the
            // action, so screen readers skip the glyph.
            Icon(
                imageVector        = icon,
                contentDescription = null,
                modifier           = Modifier.size(17.dp),
                tint               = if (!enabled) textMuted
                                     else if (highlighted) Color.White else accent
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column whatever width is left after the 36dp tile and the 12dp
        // spacer. Long titles are then cut off with an ellipsis instead of pushing past the row.
        Column(modifier = Modifier.weight(1f)) {
            // The title is kept to one line and turns textMuted along with the tile when the row
            // is disabled.
            Text(
                text       = title,
                style      = TextStyle(
                    color      = if (enabled) textPrimary else textMuted,
                    fontSize   = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = plusJakartaSans
                ),
                overflow   = TextOverflow.Ellipsis,
                maxLines   = 1
            )
            Spacer(Modifier.height(1.dp))
            // The subtitle may wrap to two lines at a 14sp line height, about 28sp tall at most,
            // before it is ellipsized.
            Text(
                text     = subtitle,
                style    = TextStyle(
                    color      = textMuted,
                    fontSize   = 10.5.sp,
                    fontFamily = plusJakartaSans,
                    lineHeight = 14.sp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

/** Hairline divider between menu rows. */
@Composable
private fun MenuDivider() {
    // The 64dp start inset equals 16dp row padding plus the 36dp tile plus the 12dp spacer, so the
    // hairline begins under the text column rather than under the icon.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 64.dp, end = 16.dp)
            .height(0.6.dp)
            .background(strokeSoft.copy(alpha = 0.50f))
    )
}

/**
 * Circular icon chip. Shows a spinner while loading (and disables a second
 * tap until it settles).
 */
@Composable
fun NavIconButton(
    icon:        ImageVector,
    contentDescription: String,
    onClick:     () -> Unit,
    tint:        Color = textPrimary,
    loading:     Boolean = false
) {
    // RoundedCornerShape(50) is a percentage, so the 40dp square becomes a full circle. clickable
    // comes after clip, which keeps the ripple round, and it is disabled while loading so repeated
    // taps are ignored.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(androidx.compose.foundation.shape.RoundedCornerShape(50))
            .background(bgSubtle)
            .border(1.dp, strokeSoft, androidx.compose.foundation.shape.RoundedCornerShape(50))
            .clickable(enabled = !loading, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // While loading, a 15dp spinner replaces the icon, which is also why contentDescription is
        // only passed in the else branch.
        if (loading) {
            CircularProgressIndicator(
                modifier    = Modifier.size(15.dp),
                color       = bluePrimary,
                strokeWidth = 2.dp
            )
        } else {
            Icon(
                imageVector        = icon,
                contentDescription = contentDescription,
                modifier           = Modifier.size(18.dp),
                tint               = tint
            )
        }
    }
}

/**
 * Desk-menu floating action button — a settings-gear chip on a green
 * gradient circle.
 */
@Composable
fun FundDeskMenuFab(onClick: () -> Unit) {
    // The modifier order matters. Padding first insets the 52dp circle by 4dp from the end and
    // bottom edges. shadow comes before clip so the shadow is not cut away. clickable comes last
    // so its ripple stays inside the circle. linearGradient with no offsets runs diagonally from
    // the top-left to the bottom-right corner.
    Box(
        modifier = Modifier
            .padding(end = 4.dp, bottom = 4.dp)
            .size(52.dp)
            .shadow(
                elevation    = 7.dp,
                shape        = CircleShape,
                ambientColor = Color(0x2000B386),
                spotColor    = Color(0x4000B386)
            )
            .clip(CircleShape)
            .background(
                Brush.linearGradient(
                    listOf(
                        Color(0xFF00C98B),
                        Color(0xFF008765)
                    )
                )
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The Box has no text of its own, so this contentDescription is the button's only
        // accessible label.
        Icon(
            imageVector        = Icons.Outlined.Settings,
            contentDescription = "Desk menu",
            modifier           = Modifier.size(22.dp),
            tint               = Color.White
        )
    }
}
