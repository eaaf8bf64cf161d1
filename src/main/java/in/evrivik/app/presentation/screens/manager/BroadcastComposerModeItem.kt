/*
 * Builds a lazy-list item body that lets the composer pick an urgency level and toggle a preview
 * of the outgoing card. The function keeps no state of its own. It reads urgency and showPreview
 * from its caller and reports taps only through onUrgencyChange and onShowPreviewChange, so the
 * caller must store the new values and pass them back in for anything on screen to change. The
 * preview card receives the same urgency, sentiment and fundReach values it is given.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Composer-mode list item: the urgency row (STRATEGY NOTE / URGENT / CRITICAL) and the
 * expandable follower-preview toggle. Returned as a LazyColumn `item` body.
 */
internal fun broadcastComposerModeItem(
    urgency: String,
    onUrgencyChange: (String) -> Unit,
    sentiment: String,
    fundReach: Int,
    message: String,
    showPreview: Boolean,
    onShowPreviewChange: (Boolean) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    // Urgency row — the selected pill is tinted by its level (amber urgent, red critical).
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each pair maps a display label to the stored urgency value. Selection compares the
        // stored value, so an urgency string matching none of the three, such as an empty one,
        // leaves every pill unselected. A tap sends the stored value, for example "STRATEGY NOTE",
        // never the emoji label.
        listOf(
            "ℹ️ NOTE" to "STRATEGY NOTE",
            "⚡ URGENT" to "URGENT",
            "🚨 CRITICAL" to "CRITICAL"
        ).forEach { (label, u) ->
            val selected = urgency == u
            // weight(1f) gives each of the three pills an equal share of the width left after the
            // two 8dp gaps.
            Box(
                Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        when {
                            // The level-specific branches must come before the bare selected
                            // branch; if the order were swapped, a selected CRITICAL or URGENT
                            // pill would get bgSubtle instead of its tint.
                            selected && u == "CRITICAL" -> Color(0xFFFEF2F2)
                            selected && u == "URGENT" -> Color(0xFFFFFBEB)
                            // Only a selected STRATEGY NOTE reaches this branch; every unselected
                            // pill uses bgSurface whatever its level.
                            selected -> bgSubtle
                            else -> bgSurface
                        }
                    )
                    .border(
                        1.dp,
                        when {
                            // There is no branch for a selected STRATEGY NOTE, so it keeps the
                            // same strokeSoft border as unselected pills and stands out only by
                            // its background.
                            selected && u == "CRITICAL" -> Color(0xFFFCA5A5)
                            selected && u == "URGENT" -> Color(0xFFFDE68A)
                            else -> strokeSoft
                        },
                        RoundedCornerShape(8.dp)
                    )
                    .clickable { onUrgencyChange(u) }
                    .padding(vertical = 7.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    label,
                    color = when { selected && u == "CRITICAL" -> Color(0xFFDC2626)
                        // This follows the same branch order as the background, so a selected note
                        // keeps textSub like the unselected pills.
                        selected && u == "URGENT" -> Color(0xFFD97706); else -> textSub },
                    style = TextStyle(
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = plusJakartaSans
                    )
                )
            }
        }
    }

    Spacer(Modifier.height(8.dp))

    // Preview Follower View — a tappable row that expands the live card mockup
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(9.dp))
            .background(bgSurface)
            .border(1.dp, strokeSoft, RoundedCornerShape(9.dp))
            .clickable { onShowPreviewChange(!showPreview) }
            .padding(horizontal = 11.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text("👁️", fontSize = 13.sp)
        Spacer(Modifier.width(7.dp))
        // The label flips with showPreview, so a second tap on the row closes what the first one
        // opened.
        Text(
            if (showPreview) "Hide live follower preview" else "Preview the card your followers will see",
            color = textSub,
            style = TextStyle(fontSize = 10.5.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans),
            modifier = Modifier.weight(1f)
        )
        // The icon is decorative, with no content description; Check shows while the preview is
        // open and Send while it is closed.
        Icon(
            if (showPreview) Icons.Outlined.Check else Icons.Outlined.Send,
            contentDescription = null, tint = bluePrimary, modifier = Modifier.size(14.dp)
        )
    }

    if (showPreview && message.isNotBlank()) {
        // The spacer sits inside the condition so no gap is left when the card is hidden. With a
        // blank message the row still reads "Hide live follower preview", but no card appears.
        Spacer(Modifier.height(8.dp))
        BroadcastPreviewCard(message, urgency, sentiment, fundReach)
    }
}
