/*
 * Draws one row that sums up the projected P&L at a chosen target: a direction arrow, a caption,
 * the signed projected figure and, pushed to the far end, the target level. The caller passes the
 * sign flag and colour separately from analytics, so the arrow and colour follow isPnlPos and
 * pnlColor and are not worked out here from analytics.projectedPnl.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import java.util.Locale

internal class OlTargetControlsRowLambda(
    private val isPnlPos: Boolean,
    // Packed Compose Color value
    private val pnlColor: Long,
    private val analytics: OlAnalytics,
    private val target: Double,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Up arrow when isPnlPos is true and down arrow otherwise; it shares pnlColor with the
            // projected figure below, so both read as one signal.
            Text(
                if (isPnlPos) "▲" else "▼",
                color = Color(pnlColor.toULong()),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.width(6.dp))
            Text(
                "Exp. P&L at Target: ",
                color = olTextSub,
                fontSize = 10.5.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = plusJakartaSans,
            )
            Text(
                fmtSigned(analytics.projectedPnl),
                color = Color(pnlColor.toULong()),
                fontSize = 12.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = jetBrainsMono,
            )
            // The weighted spacer takes all the width left in the Row, so the target label sits at
            // the right edge whatever the length of the P&L text.
            Spacer(Modifier.weight(1f))
            // US locale fixes the separators, so a target of 24537.46 prints as "at 24,537.5".
            Text(
                "at ${"%,.1f".format(Locale.US, target)}",
                color = olTextMut,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = jetBrainsMono,
            )
        }
    }
}
