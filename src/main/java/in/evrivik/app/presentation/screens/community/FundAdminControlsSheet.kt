/*
 * Renders a bottom sheet of admin actions for one fund desk, driven entirely by a FundSummary and
 * busy flags the caller passes in. FundAdminControlsSheet works out the paused state from the
 * summary's status string and hands each action's icon, texts, enabled flag and spinner flag to
 * the private AdminSheetActionItem row. The two navigation rows call onDismiss before their own
 * callback, so the sheet closes first, while the pause, report and chat rows call their callback
 * directly and leave the sheet open. No state is remembered here; every visible change comes from
 * recomposing with new arguments.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.background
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Dashboard
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.PauseCircle
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.data.models.FundSummary
import `in`.evrivik.app.presentation.components.sheets.EvriVikBottomSheet
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.Syne

/** Bottom sheet with the admin controls of a desk. */
@Composable
fun FundAdminControlsSheet(
    summary: FundSummary,
    isTogglingStatus: Boolean,
    isGeneratingReport: Boolean,
    onPostIdea: () -> Unit,
    onOpenManagerDesk: () -> Unit,
    onOpenFundDesk: () -> Unit = {},
    onTogglePause: () -> Unit,
    onGenerateReport: () -> Unit,
    onToggleChatForFollowers: () -> Unit = {},
    isTogglingChat: Boolean = false,
    onDismiss: () -> Unit
) {
    val emerald = Color(0xFF00B386)
    val purple = Color(0xFF7C3AED)
    // The comparison ignores case, so "paused" or "Paused" also count, while any other value,
    // blank included, is shown as live.
    val paused = summary.fundStatus.equals("PAUSED", true)

    EvriVikBottomSheet(onDismiss = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
            // ── Sheet Header ─────────────────────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .background(Color(0xFFF5F3FF)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Outlined.Shield, null, Modifier.size(22.dp), purple)
                }
                Spacer(Modifier.width(12.dp))
                // Weight 1f gives the name column all width left after the icon circle and status
                // label, keeping the label pinned at the right end; with maxLines 1 a long name is
                // cut rather than wrapping.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "DESK ADMIN FUNCTIONS",
                        style = TextStyle(
                            color = Color(0xFF64748B), fontSize = 11.sp,
                            fontWeight = FontWeight.Bold, fontFamily = PlusJakartaSans, letterSpacing = 0.6.sp
                        )
                    )
                    // A name that is empty or only whitespace shows the fallback title instead.
                    Text(
                        summary.fundName.ifBlank { "Fund Desk" },
                        maxLines = 1,
                        style = TextStyle(
                            color = Color(0xFF0F172A), fontSize = 17.sp,
                            fontWeight = FontWeight.Bold, fontFamily = Syne
                        )
                    )
                }
                // The same paused flag picks both the label text and its colour, amber for paused
                // and emerald for live.
                Text(
                    if (paused) "● PAUSED" else "● LIVE",
                    color = if (paused) Color(0xFFD97706) else emerald,
                    style = TextStyle(
                        fontSize = 10.5.sp, fontWeight = FontWeight.Bold,
                        fontFamily = JetBrainsMono
                    )
                )
            }
            Spacer(Modifier.height(18.dp))
            HorizontalDivider(thickness = 0.8.dp, color = Color(0xFFEDF1F7))
            Spacer(Modifier.height(6.dp))

            // ── Action Items ─────────────────────────────────────────────────
            AdminSheetActionItem(
                Icons.Outlined.Dashboard,
                "Manage this desk",
                "Watchlist, studies, capital & setup for this desk",
                true
            ) { onDismiss(); onOpenFundDesk() }
            // The 52dp start inset equals the 40dp icon circle plus the 12dp spacer in each row,
            // so the divider begins under the text column rather than under the icons.
            HorizontalDivider(modifier = Modifier.padding(start = 52.dp), thickness = 0.8.dp, color = Color(0xFFF1F5F9))
            // Both navigation rows are always enabled and close the sheet before navigating;
            // because onOpenFundDesk defaults to an empty lambda, a caller that omits it gets a
            // row that only dismisses.
            AdminSheetActionItem(
                Icons.Outlined.Campaign,
                "Manager Operations Console",
                "Deep analytics, CRM, risk parameters & revenue",
                true
            ) { onDismiss(); onOpenManagerDesk() }
            HorizontalDivider(modifier = Modifier.padding(start = 52.dp), thickness = 0.8.dp, color = Color(0xFFF1F5F9))
            // Passing the negation of isTogglingStatus as enabled and the flag itself as isLoading
            // means that, while a toggle is in flight, the row ignores taps and shows a spinner.
            // Icon, title and subtitle all flip together on the paused value.
            AdminSheetActionItem(
                if (paused) Icons.Outlined.PlayCircle else Icons.Outlined.PauseCircle,
                if (paused) "Resume Strategy Desk" else "Pause Strategy Desk",
                if (paused) "Start accepting new signals & mirrored allocations"
                else "Temporarily suspend new signals & mirrors",
                !isTogglingStatus,
                isTogglingStatus,
                onTogglePause
            )
            HorizontalDivider(modifier = Modifier.padding(start = 52.dp), thickness = 0.8.dp, color = Color(0xFFF1F5F9))
            // Same busy pattern as the pause row: while isGeneratingReport is true the row cannot
            // be tapped again and shows a spinner in place of its icon.
            AdminSheetActionItem(
                Icons.Outlined.AutoAwesome,
                "Generate AI Audit Report",
                "Quantitative review of the desk's book via Gemini",
                !isGeneratingReport,
                isGeneratingReport,
                onGenerateReport
            )
            // The chat row below reads chatEnabledForFollowers for its icon and texts, and
            // isTogglingChat for its busy state, defaulting to not busy with a no-op callback.
            HorizontalDivider(modifier = Modifier.padding(start = 52.dp), thickness = 0.8.dp, color = Color(0xFFF1F5F9))
            // Toggle the desk's follower-facing chat.
            AdminSheetActionItem(
                if (summary.chatEnabledForFollowers) Icons.Outlined.ChatBubbleOutline else Icons.Outlined.Lock,
                if (summary.chatEnabledForFollowers) "Pause Chat for Followers"
                else "Resume Chat for Followers",
                if (summary.chatEnabledForFollowers)
                    "Followers can post in the desk feed right now"
                else
                    "Followers cannot post until you resume — you still can",
                !isTogglingChat,
                isTogglingChat,
                onToggleChatForFollowers
            )
        }
    }
}

/**
 * Draws one tappable action row made of a circular icon badge, a title over a subtitle, and a
 * trailing chevron. When enabled is false, taps are ignored and the badge, icon and title switch
 * to grey. When isLoading is true, a small spinner replaces the icon inside the badge. The callers
 * above pass isLoading as the opposite of enabled, so a busy row is both greyed out and spinning.
 */
@Composable
private fun AdminSheetActionItem(
    icon: ImageVector,
    title: String,
    subtitle: String,
    enabled: Boolean,
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    // Because clickable comes before padding in the chain, the 12dp vertical padding lies inside
    // the click bounds, so the whole row height responds to a tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge background switches to a neutral grey when disabled, so a busy row visibly
        // differs from an active one even behind the spinner.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(if (enabled) Color(0xFFF5F3FF) else Color(0xFFF1F5F9)),
            contentAlignment = Alignment.Center
        ) {
            // The spinner keeps the purple colour even when the row is disabled, so it stands out
            // against the grey badge.
            if (isLoading) {
                CircularProgressIndicator(Modifier.size(17.dp), color = Color(0xFF7C3AED), strokeWidth = 2.dp)
            } else {
                Icon(
                    icon, null, Modifier.size(19.dp),
                    tint = if (enabled) Color(0xFF7C3AED) else Color(0xFF94A3B8)
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            // Only the title changes colour with enabled; the subtitle colour below stays the same
            // in both states.
            Text(
                title,
                style = TextStyle(
                    color = if (enabled) Color(0xFF0F172A) else Color(0xFF94A3B8),
                    fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold, fontFamily = PlusJakartaSans
                )
            )
            Spacer(Modifier.height(1.dp))
            Text(
                subtitle,
                style = TextStyle(color = Color(0xFF64748B), fontSize = 11.sp, fontFamily = PlusJakartaSans)
            )
        }
        // The chevron is drawn in the same pale colour on every row, whether or not it is enabled
        // or loading.
        Icon(Icons.Outlined.ChevronRight, null, Modifier.size(18.dp), tint = Color(0xFFCBD5E1))
    }
}
