/*
 * Renders one manager-side position as a card whose border, progress rail and P&L colour follow
 * the numbers in a single ManagerPosition. User taps go back to the caller through four callbacks.
 * The only local state is the expanded flag, which is keyed to the position id. The danger-zone
 * check is computed once and feeds both the card border and the rail's breached flag. A clickable
 * action row flips the expanded flag, and an AnimatedVisibility block then shows or hides the two
 * further actions.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.greenSurface
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.redSurface
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.util.FormatUtils.formatIndianCurrency

/**
 * One live position card in the manager's position monitor.
 *
 * **Collapsed (default):** identity + CMP, the ENTRY/T1/SL/LIVE-P&L metric row,
 * a progress rail toward the target, the SL / copiers / duration / T1 line, and
 * the two quick actions (**Trail SL**, **Book 50%**) plus the expand toggle.
 *
 * **Expanded:** additionally shows **Alert Followers** and **Square Off**.
 *
 * When the position is in the danger zone (NEAR_SL status or an SL cushion
 * below 3%) the card carries a thicker red border.
 */
@Composable
fun ManagerPositionCard(
    position: ManagerPosition,
    onTrailSl: () -> Unit,
    onBookHalf: () -> Unit,
    onAlert: () -> Unit,
    onSquareOff: () -> Unit,
    modifier: Modifier = Modifier,
    /** Shows fund attribution under the symbol instead of segment and quantity. */
    showFundAttribution: Boolean = false,
    initiallyExpanded: Boolean = false,
) {
    // Keying remember on position.id means a card slot that is reused for a different id starts
    // again from initiallyExpanded. For the same id, the user's toggle survives recomposition.
    // Changing initiallyExpanded later has no effect until the id changes.
    var expanded by remember(position.id) { mutableStateOf(initiallyExpanded) }
    // Either condition alone marks danger. A NEAR_SL status with a 5.0 cushion is danger, and so
    // is any status with a 2.5 cushion. A cushion of exactly 3.0 is not, because the comparison is
    // strict.
    val isDangerZone = position.status == ManagerPositionStatus.NEAR_SL ||
        position.slCushionPct < 3.0

    // Elevation is zero, so the border is the card's only visible edge. That is why the thicker
    // red stroke is the main danger signal at card level.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = bgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(
            if (isDangerZone) 1.2.dp else 0.8.dp,
            if (isDangerZone) Color(0xFFFCA5A5) else strokeSoft,
        ),
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            // L1: direction + symbol + segment/fund line + CMP + status
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DirectionTag(direction = position.direction)
                Spacer(Modifier.width(8.dp))
                // The weight lets the symbol column take all leftover width, so the CMP column
                // keeps its natural size. A long symbol is then cut with an ellipsis instead of
                // pushing the price off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = position.symbol,
                        style = TextStyle(
                            fontFamily = JetBrainsMono,
                            fontWeight = FontWeight.Bold,
                            fontSize = 12.5.sp,
                        ),
                        color = textPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Only the fund line is capped at one line with an ellipsis. The
                    // segment/quantity line below has no maxLines, so it can wrap when the space
                    // is narrow.
                    if (showFundAttribution) {
                        Text(
                            text = "${position.fundEmoji} ${position.fundName} · ${position.segment}",
                            style = TextStyle(
                                fontFamily = PlusJakartaSans,
                                fontWeight = FontWeight.Medium,
                                fontSize = 9.5.sp,
                            ),
                            color = textMuted,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    } else {
                        Text(
                            text = "${position.segment} · QTY ${position.quantity}",
                            style = TextStyle(
                                fontFamily = PlusJakartaSans,
                                fontWeight = FontWeight.Medium,
                                fontSize = 9.5.sp,
                            ),
                            color = textMuted,
                        )
                    }
                }
                Column(horizontalAlignment = Alignment.End) {
                    // The rupee sign is added here, outside formatIndianCurrency, and the same
                    // pattern is used for every price on the card.
                    MonoValue(text = "₹${formatIndianCurrency(position.cmp)}", size = 12)
                    ManagerStatusChip(status = position.status)
                }
            }

            Spacer(Modifier.height(8.dp))

            // L2: ENTRY · T1 · SL · LIVE P&L (P&L column right-aligned)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // These three cells and the P&L column share one SpaceBetween row. The fourth
                // column sits flush right and the cells are spread evenly between.
                MetricCell(label = "ENTRY", value = "₹${formatIndianCurrency(position.entryPrice)}", size = 11)
                MetricCell(label = "T1", value = "₹${formatIndianCurrency(position.targetPrice)}", size = 11)
                MetricCell(label = "SL", value = "₹${formatIndianCurrency(position.slPrice)}", size = 11)
                Column(horizontalAlignment = Alignment.End) {
                    TinyLabel("LIVE P&L")
                    Spacer(Modifier.height(2.dp))
                    // The sign comes from livePnl and the magnitude from abs(livePnl), so a loss
                    // gets exactly one minus before the rupee sign. Zero counts as positive and
                    // shows "+" in green.
                    val sign = if (position.livePnl >= 0) "+" else "-"
                    val absPnl = formatIndianCurrency(kotlin.math.abs(position.livePnl))
                    // The percent sign is left empty for negatives because "%.1f" already emits
                    // its own minus. For example, livePnlPct -2.34 gives "(-2.3%)" and 4.06 gives
                    // "(+4.1%)". String.format uses the default locale, so the decimal separator
                    // can vary by device.
                    val pctSign = if (position.livePnlPct >= 0) "+" else ""
                    MonoValue(
                        text = "$sign₹$absPnl (${pctSign}${"%.1f".format(position.livePnlPct)}%)",
                        color = if (position.livePnl >= 0) Color(0xFF16A34A) else Color(0xFFEF4444),
                        size = 11,
                    )
                }
            }

            Spacer(Modifier.height(8.dp))

            // L3: progress rail toward target
            ProgressRail(
                progress = position.progressToTarget,
                breached = isDangerZone,
            )
            Spacer(Modifier.height(4.dp))
            // The footer places the SL and T1 prices under the ends of the rail, with copier count
            // and duration in the middle.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                TinyLabel("SL ₹${formatIndianCurrency(position.slPrice)}")
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(
                        text = "${position.copierCount} copiers",
                        style = TextStyle(
                            fontFamily = PlusJakartaSans,
                            fontSize = 9.sp,
                        ),
                        color = textMuted,
                    )
                    Text(
                        text = "· ${position.durationLabel}",
                        style = TextStyle(
                            fontFamily = PlusJakartaSans,
                            fontSize = 9.sp,
                        ),
                        color = textMuted,
                    )
                }
                TinyLabel("T1 ₹${formatIndianCurrency(position.targetPrice)}")
            }

            Spacer(Modifier.height(8.dp))

            // L4: quick actions + expand toggle
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { expanded = !expanded }
                    .padding(vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The whole row carries a clickable modifier that toggles expanded. The chips
                // supply their own onClick lambdas, which call the Trail SL and Book 50%
                // callbacks.
                ActionChip(
                    text = "🎯 Trail SL",
                    onClick = { onTrailSl() },
                    containerColor = bgSubtle,
                    contentColor = textPrimary,
                )
                ActionChip(
                    text = "💰 Book 50%",
                    onClick = { onBookHalf() },
                    containerColor = bgSubtle,
                    contentColor = textPrimary,
                )
                // The weighted spacer takes the remaining width, so the toggle arrow stays at the
                // right edge whatever the chips' widths.
                Spacer(Modifier.weight(1f))
                // The arrow points up while expanded and down while collapsed. It has no
                // contentDescription, so it only mirrors the state the row toggles.
                Icon(
                    imageVector = if (expanded) Icons.Outlined.KeyboardArrowUp
                                  else Icons.Outlined.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = textMuted,
                )
            }

            // L5: further actions revealed when expanded
            AnimatedVisibility(
                visible = expanded,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                // This row is composed only while expanded is true or while the exit animation
                // runs. It fades and grows in on expand, and fades and shrinks out on collapse.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Each chip gets weight(1f), so the two expanded actions split the row width
                    // equally. The collapsed chips, by contrast, size to their content.
                    ActionChip(
                        text = "📢 Alert Followers",
                        onClick = onAlert,
                        modifier = Modifier.weight(1f),
                        containerColor = greenSurface,
                        borderColor = Color(0xFFDCFCE7),
                        contentColor = Color(0xFF15803D),
                    )
                    // onSquareOff is invoked directly on tap. Nothing in this composable asks for
                    // confirmation or changes the position itself, so any such step must come from
                    // the caller.
                    ActionChip(
                        text = "🚨 Square Off",
                        onClick = onSquareOff,
                        modifier = Modifier.weight(1f),
                        containerColor = redSurface,
                        borderColor = Color(0xFFFEE2E2),
                        contentColor = Color(0xFFDC2626),
                    )
                }
            }
        }
    }
}
