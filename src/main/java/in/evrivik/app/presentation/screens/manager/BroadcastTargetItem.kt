/*
 * Draws the fund-target panel of the broadcast screen from constructor values alone. The caller
 * owns sendToAll and selectedFundId and must pass new values back after onSelectFund for anything
 * on screen to change. The header hint and the help text switch on sendToAll. Each fund is a pill
 * whose highlight comes from comparing its id with selectedFundId.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.screens.manager.tabs.PanelCard
import `in`.evrivik.app.presentation.theme.BgSurface2
import `in`.evrivik.app.presentation.theme.BorderLight
import `in`.evrivik.app.presentation.theme.CyanPillSurface
import `in`.evrivik.app.presentation.theme.CyanSurface
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSecondary

/** Broadcast target item: the fund picker and dispatch options, wrapped in a [PanelCard]. */
internal class BroadcastTargetItem(
    val sendToAll: Boolean,
    val onSendToAllChange: (Boolean) -> Unit,
    val funds: List<ManagedFund>,
    val selectedFundId: String,
    val onSelectFund: (String) -> Unit,
    val syncTelegram: Boolean,
    val onSyncTelegramChange: (Boolean) -> Unit,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        PanelCard {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The weight takes all spare width, pushing the status label to the row's
                    // right edge.
                    Text("Broadcast Target (Funds)", color = TextPrimary, fontSize = 12.5.sp, fontWeight = FontWeight.Black, modifier = Modifier.weight(1f))
                    // With Send to All on, a fund must still be chosen, so the hint becomes a red
                    // "Required".
                    Text(
                        if (sendToAll) "Required" else "Dispatch target",
                        color = if (sendToAll) RedBear else TextMuted,
                        fontSize = 8.5.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
                // The help text follows the same flag as the status label, so both change
                // together.
                Text(
                    if (sendToAll) "Send to All is enabled \u2014 choose the fund this post targets." else "Select the fund this post targets, or enable Force Send to All below.",
                    color = TextSecondary,
                    fontSize = 9.sp,
                    lineHeight = 13.sp
                )
                // Pills scroll sideways in the order of funds; an empty list leaves only the
                // header and the help text.
                Row(modifier = Modifier.horizontalScrollable(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Matching is by fund id. An id found nowhere highlights no pill, and two
                    // funds sharing an id would both light up.
                    funds.forEach { f ->
                        val active = selectedFundId == f.fund.id
                        // A tap only reports the id, and tapping the active pill sends the same id
                        // again. The highlight moves once the caller supplies the new
                        // selectedFundId. The 999.dp radius exceeds half of any pill height, so
                        // both ends are fully round. The active border is the cyan tone at 55%
                        // alpha.
                        Surface(
                            onClick = { onSelectFund(f.fund.id) },
                            shape = RoundedCornerShape(999.dp),
                            color = if (active) CyanPillSurface else BgSurface2,
                            contentColor = if (active) CyanSurface else TextSecondary,
                            border = BorderStroke(1.dp, if (active) CyanSurface.copy(alpha = .55f) else BorderLight)
                        ) {
                            Row(modifier = Modifier.padding(horizontal = 9.dp, vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                                // Names stay on one line and are ellipsized, so every pill keeps
                                // the same height.
                                Text(f.fund.name, fontSize = 9.5.sp, fontWeight = FontWeight.Black, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            }
                        }
                    }
                }
            }
        }
    }
}
