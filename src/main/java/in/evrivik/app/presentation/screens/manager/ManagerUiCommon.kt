/*
 * Shared Compose building blocks for the manager screens: value and label text, metric cells,
 * filter pills, a tab strip, status and direction tags, a progress rail, P&L text, a compact
 * number formatter and a fund rules bottom sheet. Most numeric and label pieces end in MonoValue
 * or TinyLabel, so the fonts, sizes and letter spacing for numbers and captions are set in those
 * two places. Apart from scroll position, the components keep no state of their own. The caller
 * passes in which pill or tab is selected and learns of taps through onSelect or onClick
 * callbacks. Colors come from the theme palette, and active elements invert to white text on a
 * textPrimary fill.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CreditCard
import androidx.compose.material.icons.outlined.Dashboard
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material.icons.outlined.ListAlt
import androidx.compose.material.icons.outlined.ShowChart
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSunken
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.greenSurface
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.redSurface
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import `in`.evrivik.app.util.FormatUtils

import java.util.Locale
import kotlin.math.abs

/**
 * Monospaced value text in jetBrainsMono with slightly tightened tracking. Size is a whole number
 * of sp, so fractional sizes cannot be passed through here. MetricCell, MonoMetric, MonoInt,
 * PnlText and the rules sheet values all render through this, so a style change here restyles all
 * of them.
 */
@Composable
fun MonoValue(
    text: String,
    color: Color = textPrimary,
    size: Int = 13,
    weight: FontWeight = FontWeight.Bold,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = androidx.compose.ui.text.TextStyle(
            fontSize = size.sp,
            fontWeight = weight,
            fontFamily = jetBrainsMono,
            letterSpacing = (-0.2).sp,
        ),
    )
}

/**
 * Fixed 9sp semibold caption with wide tracking. It does not change case itself; MetricCell
 * uppercases before calling, and the rules sheet passes labels that are already uppercase.
 */
@Composable
fun TinyLabel(
    text: String,
    color: Color = textMuted,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = androidx.compose.ui.text.TextStyle(
            fontSize = 9.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = plusJakartaSans,
            letterSpacing = 0.6.sp,
        ),
    )
}

/** A row that scrolls sideways when its children outgrow it. */
@Composable
fun Modifier.horizontalScrollable(): Modifier = horizontalScroll(rememberScrollState())

/** A tab's title line, above its cards. */
@Composable
fun SectionHeader(title: String) {
    Text(
        text = title,
        color = textPrimary,
        style = androidx.compose.ui.text.TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
    )
}

/**
 * Stacks the uppercased label over the value with a 2dp gap. The value arrives as a ready-made
 * string, and only color and size are forwarded to MonoValue, so the weight stays Bold.
 */
@Composable
fun MetricCell(label: String, value: String, color: Color = textPrimary, size: Int = 12) {
    Column {
        TinyLabel(label.uppercase())
        Spacer(Modifier.height(2.dp))
        MonoValue(value, color, size)
    }
}

/**
 * Text comes from metricOrDash with the given decimals, prefix and suffix. The color argument
 * takes effect only for a non-null value.
 */
@Composable
fun MonoMetric(
    value: Double?,
    decimals: Int = 2,
    prefix: String = "",
    suffix: String = "",
    color: Color = textPrimary,
    size: Int = 12,
) {
    // Missing values are rendered as a dash in the muted color
    MonoValue(value.metricOrDash(decimals, prefix, suffix), if (value == null) textMuted else color, size)
}

/**
 * Integer counterpart of MonoMetric. Text comes from intOrDash, and a null value forces textMuted
 * whatever color is passed.
 */
@Composable
fun MonoInt(
    value: Int?,
    prefix: String = "",
    suffix: String = "",
    color: Color = textPrimary,
    size: Int = 12,
) {
    MonoValue(value.intOrDash(prefix, suffix), if (value == null) textMuted else color, size)
}

/**
 * Selection is matched by string equality. A selected value that matches no pill highlights
 * nothing, and duplicate pill strings would both show as active and report the same value to
 * onSelect. The badge lambda is called once per pill; a null result hides that pill's badge, and
 * passing no lambda hides every badge.
 */
@Composable
fun FilterPillRow(
    pills: List<String>,
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
    badge: ((String) -> String?)? = null,
) {
    // fillMaxWidth comes before horizontalScroll, so the viewport spans the width and long pill
    // lists scroll sideways instead of wrapping.
    Row(
        modifier = modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        pills.forEach { pill ->
            val active = pill == selected
            // clip comes before background and clickable, so both the fill and the ripple stay
            // inside the rounded pill. padding comes after clickable, so the touch target includes
            // the padding.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .background(if (active) textPrimary else Color.White)
                    .border(1.dp, if (active) textPrimary else strokeSoft, RoundedCornerShape(100.dp))
                    .clickable { onSelect(pill) }
                    .padding(horizontal = 13.dp, vertical = 7.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = pill,
                    color = if (active) Color.White else textSub,
                    style = androidx.compose.ui.text.TextStyle(
                        fontSize = 11.sp,
                        fontWeight = if (active) FontWeight.Bold else FontWeight.SemiBold,
                        fontFamily = plusJakartaSans,
                    ),
                )
                val badgeValue = badge?.invoke(pill)
                if (badgeValue != null) {
                    // On an active pill the badge uses translucent white so it stays visible
                    // against the dark fill. Inactive pills get the red surface instead.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(if (active) Color.White.copy(alpha = 0.2f) else redSurface)
                            .padding(horizontal = 4.dp, vertical = 1.dp),
                    ) {
                        Text(
                            text = badgeValue,
                            color = if (active) Color.White else redBear,
                            style = androidx.compose.ui.text.TextStyle(
                                fontSize = 8.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = jetBrainsMono,
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Only a case-insensitive "BUY" counts as a buy. Any other string, including empty or unknown
 * values, renders as a red SELL. The tag always shows the canonical word rather than the input:
 * "buy" shows green BUY and "short" shows red SELL.
 */
@Composable
fun DirectionTag(direction: String, size: Int = 9) {
    val isBuy = direction.equals("BUY", ignoreCase = true)
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(if (isBuy) greenBull else redBear)
            .padding(horizontal = 7.dp, vertical = 3.dp),
    ) {
        Text(
            text = if (isBuy) "BUY" else "SELL",
            color = Color.White,
            style = androidx.compose.ui.text.TextStyle(
                fontSize = size.sp,
                fontWeight = FontWeight.Black,
                fontFamily = jetBrainsMono,
            ),
        )
    }
}

/**
 * The when has no else branch, so every ManagerPositionStatus value must map to a color pair here.
 * Adding a status means adding a branch. NEAR_TARGET and IN_PROFIT share the green pair.
 */
@Composable
fun ManagerStatusChip(status: ManagerPositionStatus) {
    val (containerColor, contentColor) = when (status) {
        ManagerPositionStatus.NEAR_SL -> Pair(redSurface, redBear)
        ManagerPositionStatus.NEAR_TARGET,
        ManagerPositionStatus.IN_PROFIT,
        -> Pair(greenSurface, greenBull)
        ManagerPositionStatus.BREAKEVEN -> Pair(bgSubtle, textSub)
    }
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(100.dp))
            .background(containerColor)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Warning dot for positions close to their stop loss
        if (status == ManagerPositionStatus.NEAR_SL) {
            Box(modifier = Modifier.size(5.dp).clip(CircleShape).background(amberWarn))
        }
        Text(
            text = status.label,
            color = contentColor,
            style = androidx.compose.ui.text.TextStyle(
                fontSize = 8.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = jetBrainsMono,
                letterSpacing = 0.4.sp,
            ),
        )
    }
}

/**
 * Color is chosen by priority, and breached always wins. For example, breached at 0.9 is red,
 * unbreached 0.8 is green and 0.5 is blue. The fill width is clamped to 0.02..1, so progress above
 * 1 fills the rail and negative progress shows the minimum sliver.
 */
@Composable
fun ProgressRail(progress: Float, breached: Boolean, modifier: Modifier = Modifier) {
    val color = when {
        breached -> redBear
        progress >= 0.75f -> greenBull
        else -> bluePrimary
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(5.dp)
            .clip(RoundedCornerShape(100.dp))
            .background(bgSunken),
    ) {
        // Keep a sliver of the fill visible even at zero progress
        Box(
            modifier = Modifier
                .fillMaxWidth(progress.coerceIn(0.02f, 1f))
                .height(5.dp)
                .clip(RoundedCornerShape(100.dp))
                .background(color),
        )
    }
}

/**
 * A bordered, rounded tap target. emphasized only switches between Bold and SemiBold.
 */
@Composable
fun ActionChip(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = bgSubtle,
    contentColor: Color = textPrimary,
    borderColor: Color = strokeSoft,
    emphasized: Boolean = true,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(containerColor)
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
    ) {
        // animateContentSize lets the chip resize smoothly when the caller swaps the label text.
        Text(
            text = text,
            modifier = Modifier.animateContentSize(),
            color = contentColor,
            style = androidx.compose.ui.text.TextStyle(
                fontSize = 10.sp,
                fontWeight = if (emphasized) FontWeight.Bold else FontWeight.SemiBold,
                fontFamily = plusJakartaSans,
            ),
        )
    }
}

/**
 * Zero counts as positive, so 0.0 shows a green "+₹". The sign is built here and only abs(value)
 * goes to formatIndianCurrency, so the prefix sits before the sign. For example, -1250.5 with
 * prefix "P&L " becomes "P&L -₹" followed by the formatted 1250.5.
 */
@Composable
fun PnlText(value: Double, prefix: String = "", size: Int = 13, modifier: Modifier = Modifier) {
    val positive = value >= 0
    MonoValue(
        text = prefix + (if (positive) "+" else "-") + "₹" + FormatUtils.formatIndianCurrency(abs(value)),
        color = if (positive) greenBull else redBear,
        size = size,
        modifier = modifier,
    )
}

/**
 * Thresholds are checked largest first, so each value takes only the first matching suffix. For
 * example, 150000 gives "1.50L", 2500 gives "2.5K" and 999 stays "999". Negative values always
 * fall to the plain branch, so -5000 prints as "-5000". Locale.US keeps the decimal point a period
 * whatever the device locale.
 */
fun formatCompact(value: Int): String = when {
    value >= 10000000 -> String.format(Locale.US, "%.2fCr", value / 10000000.0)
    value >= 100000 -> String.format(Locale.US, "%.2fL", value / 100000.0)
    // Rounding can push a value just under a threshold past the next unit's start. For example,
    // 99999 gives "100.0K" instead of "1.00L", and 9999999 gives "100.00L".
    value >= 1000 -> String.format(Locale.US, "%.1fK", value / 1000.0)
    else -> value.toString()
}

/**
 * A read-only view of the fund's rules. The sheet only calls onDismiss, so the caller must stop
 * composing it when that fires. ModalBottomSheet needs the experimental opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FundRulesSheet(fund: ManagedFund, onDismiss: () -> Unit) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        containerColor = bgSurface,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp).padding(bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(11.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The header reads from the nested fund.fund object, while margin, slot count and
                // parity in the rows come from the outer ManagedFund.
                Text(fund.fund.emoji, fontSize = 20.sp)
                Spacer(Modifier.width(8.dp))
                Column {
                    Text(
                        fund.fund.name + " · Rules",
                        color = textPrimary,
                        style = androidx.compose.ui.text.TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = plusJakartaSans,
                        ),
                    )
                    Text(
                        fund.strategyChip + " · immutable once live",
                        color = textMuted,
                        style = androidx.compose.ui.text.TextStyle(fontSize = 8.5.sp, fontFamily = jetBrainsMono),
                    )
                }
            }

            // Each pair becomes one label/value row in list order. MAX CAPITAL / TRADE is
            // fundAmount × maxPctPerTrade / 100: a 500000 pool at 10 shows "10% (₹" followed by
            // the formatted 50000. MARGIN UTILISED uses toInt(), which drops any fraction, so 67.9
            // shows 67%.
            listOf(
                "MIN RISK : REWARD" to "1 : ${fund.fund.minRrRatio}",
                "MAX CAPITAL / TRADE" to "${fund.fund.maxPctPerTrade}% (₹${FormatUtils.formatIndianCurrency(fund.fund.fundAmount * fund.fund.maxPctPerTrade / 100)})",
                "STARTING VIRTUAL POOL" to "₹${FormatUtils.formatIndianCurrency(fund.fund.fundAmount)}",
                "MARGIN UTILISED" to "₹${FormatUtils.formatIndianCurrency(fund.usedMargin)} (${fund.marginUtilPct.toInt()}%)",
                "OPEN SLOTS" to "${fund.activeCount} positions running",
                "EXECUTION PARITY" to fund.parityMs.parityOrDash("ms mirror latency"),
            ).forEach { (label, value) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(9.dp))
                        .background(bgSubtle.copy(alpha = 0.45f))
                        .padding(horizontal = 11.dp, vertical = 9.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // SpaceBetween on the row pins the label left and the value right.
                    TinyLabel(label)
                    MonoValue(value, size = 11)
                }
            }

            Text(
                text = "Strategy parameters are locked for copier transparency. Global guardrails (drawdown caps, leverage barriers) are configured in the Revenue & Risk tab.",
                color = textMuted,
                style = androidx.compose.ui.text.TextStyle(
                    fontSize = 9.5.sp,
                    fontFamily = plusJakartaSans,
                    lineHeight = 13.sp,
                ),
            )
        }
    }
}

/**
 * The order is load-bearing. ManagerTabStrip picks badges and alerts by index (0 Command, 1
 * Positions, 2 Watchlist, 3 Analytics, 4 CRM), and the index it reports to onSelect is the
 * position in this list. Reordering or inserting entries moves badges onto the wrong tabs.
 * Revenue, at index 5, never gets a badge.
 */
val MANAGER_TABS: List<Pair<String, ImageVector>> = listOf(
    "Command" to Icons.Outlined.Dashboard,
    "Positions" to Icons.Outlined.ShowChart,
    "Watchlist" to Icons.Outlined.ListAlt,
    "Analytics" to Icons.Outlined.Insights,
    "CRM" to Icons.Outlined.Forum,
    "Revenue" to Icons.Outlined.CreditCard,
)

/**
 * An out-of-range selectedIndex highlights no tab. The Positions and CRM counts are hidden at
 * zero, Watchlist shows its count even when it is 0, Analytics shows roiLabel verbatim, and
 * Command always shows "LIVE".
 */
@Composable
fun ManagerTabStrip(
    selectedIndex: Int,
    positions: Int,
    positionAlerts: Int,
    crmCount: Int,
    roiLabel: String,
    watchlistCount: Int,
    onSelect: (Int) -> Unit,
) {
    // padding comes before horizontalScroll, so the 12dp inset stays fixed while the tabs scroll
    // within it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgPage)
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.Top,
    ) {
        MANAGER_TABS.forEachIndexed { index, tab ->
            val active = index == selectedIndex
            // Positions and CRM tabs get a red badge when something needs attention
            val alert = (index == 1 && positionAlerts > 0) || (index == 4 && crmCount > 0)
            // The alert flag only recolors a badge that exists. With positions 3 and
            // positionAlerts 0, the tab shows a neutral "3". With positions 0 and positionAlerts
            // 2, it shows no badge at all.
            val badge = when (index) {
                1 -> positions.takeIf { it > 0 }?.toString()
                2 -> watchlistCount.toString()
                3 -> roiLabel
                4 -> crmCount.takeIf { it > 0 }?.toString()
                0 -> "LIVE"
                else -> null
            }
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(if (active) textPrimary else bgSurface)
                    .border(1.dp, if (active) textPrimary else strokeSoft, RoundedCornerShape(10.dp))
                    .clickable { onSelect(index) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    tab.second,
                    contentDescription = tab.first,
                    modifier = Modifier.size(14.dp),
                    tint = if (active) Color.White else textMuted,
                )
                Text(
                    text = tab.first,
                    color = if (active) Color.White else textSub,
                    style = androidx.compose.ui.text.TextStyle(
                        fontSize = 11.sp,
                        fontWeight = if (active) FontWeight.Black else FontWeight.SemiBold,
                        fontFamily = plusJakartaSans,
                    ),
                )
                if (badge != null) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(
                                when {
                                    // alert is checked first, so a selected tab that needs
                                    // attention keeps its red badge rather than the translucent
                                    // active one.
                                    alert -> Color(0xFFDC2626)
                                    active -> Color.White.copy(alpha = 0.2f)
                                    else -> bgSubtle
                                },
                            )
                            .padding(horizontal = 4.dp, vertical = 1.dp),
                    ) {
                        Text(
                            text = badge,
                            color = when {
                                alert -> Color.White
                                active -> Color.White
                                else -> textSub
                            },
                            style = androidx.compose.ui.text.TextStyle(
                                fontSize = 7.5.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = jetBrainsMono,
                            ),
                        )
                    }
                }
            }
        }
    }
}
