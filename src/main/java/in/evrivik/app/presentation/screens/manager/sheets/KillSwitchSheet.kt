/*
 * Shows a modal bottom sheet where the user picks one of three escalation actions for all open
 * positions and then fires the matching callback. The sheet keeps three remembered values: a
 * countdown that falls from 5 to 0 once per second after it first appears, the chosen option key,
 * and an acknowledgment flag. The countdown drives the ring, the headline and whether the
 * liquidate option can be picked. The chosen key and the flag decide whether the confirm button is
 * enabled, and set its colour and label. Pressing the enabled button calls the matching action
 * callback and then onDismiss, while KillOption draws each selectable row.
 */
package `in`.evrivik.app.presentation.screens.manager.sheets

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.screens.manager.MonoValue
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

import kotlinx.coroutines.delay

/**
 * Master kill switch with three escalation levels. A 5-second countdown must elapse before the
 * most destructive option (Halt All Funds + Liquidate) can be chosen, and that option also needs
 * an explicit acknowledgment.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KillSwitchSheet(
    openPositions: Int,
    onDismiss: () -> Unit,
    onPauseMirrors: () -> Unit,
    onTightenAllSl: () -> Unit,
    onLiquidateAll: () -> Unit,
) {
    // With skipPartiallyExpanded set to true, the sheet opens fully expanded instead of stopping
    // at a half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // remember keeps this value across recompositions, so each tick lowers it instead of
    // restarting at 5; it only ever decreases.
    var countdown by remember { mutableIntStateOf(5) }
    // Holds "pause", "tighten", "liquidate" or null. These keys must match the option rows, the
    // canConfirm check and both when blocks below, or a pick would have no effect.
    var selected by remember { mutableStateOf<String?>(null) }
    // Switching away from liquidate does not clear this flag, so a box ticked earlier is still
    // ticked when liquidate is chosen again.
    var confirmAck by remember { mutableStateOf(false) }

    // Keyed on Unit, so the loop starts once when the sheet enters composition and is cancelled if
    // it leaves. It runs five one-second delays: 5 becomes 4 after one second, and 0 after five
    // seconds.
    LaunchedEffect(Unit) {
        while (countdown > 0) { delay(1000); countdown-- }
    }
    // Recomputed on every recomposition, so it becomes true in the same frame that countdown
    // reaches 0.
    val selectedArmed = countdown == 0

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = bgSurface,
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp).padding(bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // countdown ring
            Box(contentAlignment = Alignment.Center) {
                // The target is the fraction of time elapsed, eased over 300 ms per change. For
                // example, countdown 3 gives (5 - 3) / 5 = 0.4, and once armed the target is 1.
                val ringProgress by animateFloatAsState(
                    if (selectedArmed) 1f else (5f - countdown) / 5f,
                    animationSpec = tween(300),
                    label = "killRing",
                )
                // Once armed, the border switches from a light red to a strong red and the centre
                // swaps the number for a warning glyph.
                Box(
                    modifier = Modifier.size(74.dp).clip(CircleShape).background(Color(0xFFFEF2F2))
                        .border(3.dp, if (selectedArmed) Color(0xFFDC2626) else Color(0xFFFCA5A5), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // While counting, the remaining seconds are passed to MonoValue as text.
                    if (selectedArmed) Text("⚠️", fontSize = 26.sp)
                    else MonoValue("$countdown", Color(0xFFDC2626), size = 24)
                }
            }
            Text(
                if (selectedArmed) "MASTER CIRCUIT BREAKER ARMED" else "ARMING KILL SWITCH…",
                color = Color(0xFFDC2626),
                style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Black, fontFamily = PlusJakartaSans),
            )
            // openPositions is shown as given, so zero reads "0 open position(s)".
            Text(
                "$openPositions open position(s) across all managed funds are at risk. Select the escalation level — the destructive option requires explicit confirmation.",
                color = textSub, style = TextStyle(fontSize = 10.5.sp, fontFamily = PlusJakartaSans, lineHeight = 15.sp),
                textAlign = TextAlign.Center,
            )

            // The first two options are enabled from the start, so they can be picked and
            // confirmed during the countdown.
            KillOption(
                emoji = "⏸", title = "Pause New Incoming Mirrors",
                description = "Stop accepting new copier subscriptions while markets are volatile. Existing positions stay untouched.",
                selected = selected == "pause", enabled = true, onClick = { selected = "pause" },
            )
            KillOption(
                emoji = "🎯", title = "Tighten All Stop-Losses to Cost",
                description = "Every open paper trade's SL moves to its entry price — the simulated book moves to breakeven.",
                selected = selected == "tighten", enabled = true, onClick = { selected = "tighten" },
            )
            // Dimmed and not clickable until armed. The onClick also checks selectedArmed, which
            // gives a second guard on top of clickable(enabled).
            KillOption(
                emoji = "⛔", title = "Halt All Funds & Liquidate",
                description = "Square off ALL positions across EVERY fund at market CMP and notify all copiers immediately.",
                selected = selected == "liquidate", enabled = selectedArmed, danger = true,
                onClick = { if (selectedArmed) selected = "liquidate" },
            )

            // The acknowledgment row appears only for liquidate. A tap anywhere on the row toggles
            // confirmAck.
            if (selected == "liquidate") {
                Row(
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(9.dp))
                        .background(Color(0xFFFEF2F2)).border(1.dp, Color(0xFFFEE2E2), RoundedCornerShape(9.dp))
                        .clickable { confirmAck = !confirmAck }.padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.size(18.dp).clip(RoundedCornerShape(5.dp))
                            .background(if (confirmAck) Color(0xFFDC2626) else Color.Transparent)
                            .border(1.5.dp, Color(0xFFDC2626), RoundedCornerShape(5.dp)),
                        contentAlignment = Alignment.Center,
                    ) { if (confirmAck) Text("✓", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Black) }
                    Spacer(Modifier.width(9.dp))
                    Text(
                        "I understand this liquidates every managed position at CMP",
                        color = Color(0xFF991B1B),
                        style = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = PlusJakartaSans),
                    )
                }
            }

            // Traced cases: "pause" or "tighten" gives true at any countdown; "liquidate" when
            // armed but not acknowledged gives false; null gives false.
            val canConfirm = selected != null && (selected != "liquidate" || (selectedArmed && confirmAck))
            Box(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp))
                    .background(
                        when {
                            // The disabled case is checked first, so liquidate without
                            // acknowledgment shows the muted colour instead of red.
                            !canConfirm -> textSub.copy(alpha = 0.35f)
                            selected == "liquidate" -> Color(0xFFDC2626)
                            else -> textPrimary
                        },
                    )
                    .clickable(enabled = canConfirm) {
                        // canConfirm limits selected to the three known keys here. Any other key
                        // would call no action but would still dismiss.
                        when (selected) {
                            "pause" -> onPauseMirrors()
                            "tighten" -> onTightenAllSl()
                            "liquidate" -> onLiquidateAll()
                        }
                        // onDismiss runs after every action, so closing the sheet is left to the
                        // caller's dismiss handler.
                        onDismiss()
                    }
                    .padding(vertical = 14.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The label depends only on the selection, not on canConfirm. With liquidate
                // picked but not acknowledged, the execute label shows on a muted, disabled
                // button.
                Text(
                    when (selected) {
                        "liquidate" -> "⛔ EXECUTE MASTER SQUARE-OFF"
                        "pause" -> "PAUSE NEW MIRRORS"
                        "tighten" -> "TIGHTEN ALL SL TO COST"
                        else -> "SELECT AN ESCALATION LEVEL"
                    },
                    color = Color.White,
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Black, fontFamily = PlusJakartaSans, letterSpacing = 0.4.sp),
                )
            }
            Text(
                "Copiers are notified via push + Telegram on execution",
                color = textMuted, textAlign = TextAlign.Center,
                style = TextStyle(fontSize = 9.sp, fontFamily = PlusJakartaSans),
            )
        }
    }
}

/**
 * Draws one selectable option row. The selected and danger flags choose the tint, border and
 * checkmark colours; when enabled is false, the row is dimmed to 45% and ignores clicks.
 */
@Composable
private fun KillOption(
    emoji: String,
    title: String,
    description: String,
    selected: Boolean,
    enabled: Boolean,
    danger: Boolean = false,
    onClick: () -> Unit,
) {
    // Alpha is applied before clip, background and border, so the whole row dims, border included.
    Row(
        modifier = Modifier.fillMaxWidth().then(if (!enabled) Modifier.alpha(0.45f) else Modifier)
            .clip(RoundedCornerShape(10.dp))
            .background(
                when {
                    // The danger case is tested before plain selection, so a selected danger row
                    // gets the red tint instead of the neutral one.
                    selected && danger -> Color(0xFFFEF2F2)
                    selected -> bgSubtle
                    else -> bgSurface
                },
            )
            .border(
                1.2.dp,
                when {
                    selected && danger -> Color(0xFFDC2626)
                    selected -> textPrimary
                    else -> strokeSoft
                },
                RoundedCornerShape(10.dp),
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(emoji, fontSize = 17.sp)
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the text all remaining width, which keeps the checkmark at the row's
        // right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = if (danger) Color(0xFF991B1B) else textPrimary, style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = PlusJakartaSans))
            Spacer(Modifier.height(2.dp))
            Text(description, color = textSub, style = TextStyle(fontSize = 9.5.sp, fontFamily = PlusJakartaSans, lineHeight = 13.sp))
        }
        // The checkmark circle is shown only on the selected row and is red on a danger row.
        if (selected) {
            Box(
                modifier = Modifier.size(16.dp).clip(CircleShape).background(if (danger) Color(0xFFDC2626) else textPrimary),
                contentAlignment = Alignment.Center,
            ) { Text("✓", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Black) }
        }
    }
}
