/*
 * Renders two confirmation bottom sheets for following or unfollowing a strategy desk, plus the
 * private chips, stat badges, amount field and rupee formatter they use. The follow sheet keeps
 * two pieces of saveable state, the last picked quick chip and the custom text, and derives the
 * allocation, its validity and the error line from them on every recomposition. Only a valid
 * allocation reaches onConfirm. The unfollow sheet is stateless and switches its copy, colours and
 * button label on whether activeMirrorCount is above zero.
 */
package `in`.evrivik.app.presentation.components.sheets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.components.DerivativesRiskDisclosure
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.blueDark
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.greenDeep
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redDeep
import `in`.evrivik.app.presentation.theme.redSurface
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import java.util.Locale
import kotlin.math.abs

/**
 * Lower bound for the allocation check; the error text and the balance hint spell out ₹1,000
 * literally, so change them together with this value.
 */
private const val MIN_ALLOCATION = 1_000.0
/**
 * Written in Indian digit grouping, so the last entry is 100,000; formatCompactINR renders the
 * four chips as ₹10K, ₹25K, ₹50K and ₹1L.
 */
private val QUICK_ALLOCATIONS = listOf(10_000.0, 25_000.0, 50_000.0, 1_00_000.0)

/**
 * Follow / simulated-track confirmation sheet.
 *
 * "Allocation" means PAPER margin inside the user's own simulation (not cash,
 * not a purchase). The paper-wallet balance caps it.
 */
@Composable
fun FundFollowSheet(
    fundName: String,
    fundEmoji: String,
    winRate: Double?,
    totalReturnPct: Double?,
    followerCount: Int?,
    walletBalance: Double,
    isSubmitting: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (amount: Double) -> Unit,
) {
    // Starts at 10,000, the first quick amount, so that chip shows as selected on first open;
    // rememberSaveable keeps both values across configuration changes.
    var chipAmount by rememberSaveable { mutableStateOf(10_000.0) }
    var customText by rememberSaveable { mutableStateOf("") }
    val customValue = customText.toDoubleOrNull()
    val allocation = customValue ?: chipAmount
    // The allocation must lie between MIN_ALLOCATION and walletBalance inclusive, and no request
    // may be in flight; a balance below 1,000 makes every allocation fail.
    val canConfirm = allocation >= MIN_ALLOCATION && allocation <= walletBalance && !isSubmitting
    // Checks run in this order and only the first match is shown: unparsable text, then below
    // minimum, then above balance. With balance 20,000 and text "50000", the third message
    // appears.
    val invalid = when {
        customValue == null && customText.isNotBlank() -> "Enter a valid amount"
        allocation < MIN_ALLOCATION -> "Minimum allocation is ₹1,000"
        allocation > walletBalance -> "Amount exceeds your paper balance"
        else -> null
    }

    EvriVikBottomSheet(onDismiss = onDismiss) {
        // Emoji tile.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .clip(CircleShape)
                    .background(blueLight),
                contentAlignment = Alignment.Center,
            ) { Text(fundEmoji, fontSize = 24.sp) }
        }
        Spacer(Modifier.height(12.dp))
        Text(
            text = "Track Strategy Simulation",
            modifier = Modifier.fillMaxWidth(),
            color = textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = syne,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = "Replicate every study $fundName posts into your own paper book. Fully simulated — no real money moves, and nothing here is investment advice.",
            modifier = Modifier.fillMaxWidth(),
            color = textSub,
            fontSize = 13.sp,
            fontFamily = plusJakartaSans,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp,
        )
        Spacer(Modifier.height(12.dp))
        DeskStatsRow(winRate, totalReturnPct, followerCount)
        Spacer(Modifier.height(12.dp))
        // Derivatives risk disclosure, shown before any allocation.
        DerivativesRiskDisclosure()
        Spacer(Modifier.height(14.dp))

        Text(
            text = "Virtual Margin Allocation — how much to allocate?",
            color = textPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = plusJakartaSans,
        )
        Spacer(Modifier.height(8.dp))
        // Quick-amount chips in a row.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // A chip is highlighted only while the custom field is blank and its amount equals
            // chipAmount; tapping one clears the custom text, so the chip becomes the allocation
            // again.
            QUICK_ALLOCATIONS.forEach { amt ->
                AllocationChip(
                    label = formatCompactINR(amt),
                    selected = customText.isBlank() && chipAmount == amt,
                    onClick = {
                        chipAmount = amt; customText = ""
                    },
                    modifier = Modifier.weight(1f),
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        // Non-digits are stripped and input is capped at nine digits, so the largest possible
        // entry is 999,999,999 and decimals or signs cannot be typed.
        CustomAmountField(
            value = customText,
            onValueChange = { input -> customText = input.filter { it.isDigit() }.take(9) },
        )
        Spacer(Modifier.height(6.dp))
        // The same line shows either the validation error in red or, when valid, the paper balance
        // and minimum in muted monospace.
        Text(
            text = invalid ?: "Paper balance: ${formatCompactINR(walletBalance)} · Min ₹1,000",
            color = if (invalid != null) redDeep else textMuted,
            fontSize = 10.5.sp,
            fontWeight = if (invalid != null) FontWeight.SemiBold else FontWeight.Medium,
            fontFamily = if (invalid != null) plusJakartaSans else jetBrainsMono,
        )
        Spacer(Modifier.height(20.dp))

        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            SheetActionButton(
                SheetButtonConfig("Cancel", onDismiss, SheetButtonStyle.OUTLINED, textPrimary),
                Modifier
                    .weight(1f)
                    .height(48.dp),
            )
            // The click is guarded by canConfirm as well as by enabled, so onConfirm receives the
            // allocation only when it passes every check.
            SheetActionButton(
                SheetButtonConfig(
                    label = if (isSubmitting) "Tracking…" else
                        "Track & Allocate ${formatCompactINR(allocation)}",
                    onClick = { if (canConfirm) onConfirm(allocation) },
                    style = SheetButtonStyle.FILLED,
                    color = blueDark,
                    enabled = canConfirm,
                ),
                Modifier
                    .weight(1.4f)
                    .height(48.dp),
            )
        }
    }
}

/**
 * Unfollow confirmation sheet; the action itself is left to [onConfirm].
 */
@Composable
fun FundUnfollowSheet(
    fundName: String,
    fundEmoji: String,
    activeMirrorCount: Int,
    isStopping: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Copy depends only on activeMirrorCount > 0; the primary label shows "Stopping…" while
    // isStopping and is disabled then, while "Keep tracking" simply dismisses.
    ConfirmationSheet(
        onDismiss = onDismiss,
        icon = Icons.Rounded.Warning,
        iconTint = redDeep,
        iconBackground = redSurface,
        title = "Stop tracking $fundName?",
        description = if (activeMirrorCount > 0)
            "Stopping closes every active paper replication in this desk at the current simulated price."
        else
            "You have no active paper replications here — safe to stop tracking. Past simulated P&L stays in your paper ledger.",
        primaryButton = SheetButtonConfig(
            label = if (isStopping) "Stopping…" else {
                if (activeMirrorCount > 0) "Stop & Close Paper Positions" else "Stop tracking"
            },
            onClick = onConfirm,
            style = SheetButtonStyle.FILLED,
            color = redDeep,
            enabled = !isStopping,
        ),
        secondaryButton = SheetButtonConfig("Keep tracking", onDismiss, SheetButtonStyle.OUTLINED, textPrimary),
        {
            // Extra content under the description, tinted red when positions will be closed and
            // neutral otherwise.
            Surface(
                shape = RoundedCornerShape(10.dp),
                color = if (activeMirrorCount > 0) redSurface else bgSubtle,
                border = BorderStroke(
                    1.dp,
                    if (activeMirrorCount > 0) redDeep.copy(alpha = 0.25f) else strokeSoft
                ),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Warning,
                        contentDescription = null,
                        tint = if (activeMirrorCount > 0) redDeep else textMuted,
                        modifier = Modifier.size(18.dp),
                    )
                    Spacer(Modifier.size(10.dp))
                    // The suffix is "s" for any count except exactly one, e.g. 1 gives
                    // "replication" and 3 gives "replications".
                    Text(
                        text = if (activeMirrorCount > 0)
                            "$activeMirrorCount active paper replication${if (activeMirrorCount == 1) "" else "s"} will be closed with simulated P&L booked to your paper ledger."
                        else
                            "No open paper positions in this desk right now.",
                        modifier = Modifier.weight(1f),
                        color = if (activeMirrorCount > 0) redDeep else textSub,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = plusJakartaSans,
                        lineHeight = 15.sp,
                    )
                }
            }
        },
    )
}

/**
 * Shows up to three badges, each only when its value is non-null; with all three null the row is
 * empty.
 */
@Composable
private fun DeskStatsRow(winRate: Double?, totalReturnPct: Double?, followerCount: Int?) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // toInt truncates, so 67.9 is shown as "67%".
        winRate?.let { StatChip("${it.toInt()}% success ratio (paper)") }
        totalReturnPct?.let {
            // Only non-negative values get an explicit "+"; negative values carry the minus from
            // String.format, which uses the default locale for the decimal separator, e.g. 12.34 →
            // "+12.3%" in green, -4.06 → "-4.1%" in red.
            val sign = if (it >= 0) "+" else ""
            StatChip(
                "$sign${
                    String.format(
                        "%.1f",
                        it
                    )
                }% simulated return", if (it >= 0) greenDeep else redDeep
            )
        }
        // The count goes through the same compact scale as amounts, e.g. 1,500 becomes the 1.5K
        // form.
        followerCount?.let { StatChip("${formatCompactINR(it.toDouble())} followers") }
    }
}

@Composable
private fun StatChip(label: String, color: Color = textSub) {
    Surface(shape = RoundedCornerShape(100.dp), color = bgSubtle) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            color = color,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = jetBrainsMono,
        )
    }
}

@Composable
private fun AllocationChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping before clickable keeps the press ripple inside the rounded corners; selection
    // changes fill, border and text colour together.
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = if (selected) blueLight else bgSubtle,
        border = BorderStroke(1.dp, if (selected) blueDark else Color.Transparent),
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
    ) {
        Text(
            text = label,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            color = if (selected) blueDark else textSub,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = jetBrainsMono,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun CustomAmountField(value: String, onValueChange: (String) -> Unit) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = bgSubtle,
        border = BorderStroke(1.dp, strokeSoft),
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "₹",
                color = textSub,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = jetBrainsMono,
            )
            Spacer(Modifier.size(8.dp))
            // Raw text goes straight to the caller, which does all filtering; the number keyboard
            // is only a hint and does not restrict input.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                textStyle = TextStyle(
                    color = textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = jetBrainsMono,
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
                decorationBox = { inner ->
                    Box {
                        // The placeholder shows only for an empty value and is drawn under
                        // inner(), so the cursor stays visible above it.
                        if (value.isEmpty()) {
                            Text(
                                "Custom amount",
                                color = textMuted,
                                fontSize = 12.sp,
                                fontFamily = plusJakartaSans,
                            )
                        }
                        inner()
                    }
                },
            )
        }
    }
}

/**
 * Picks the largest Indian unit the absolute value reaches: crore (10,000,000), lakh (100,000),
 * thousand, or plain rupees. The sign is put before the rupee symbol, e.g. -2,500 → "-₹2.5K",
 * 150,000 → "₹1.5L", 999.7 → "₹999", since toInt truncates.
 */
private fun formatCompactINR(amount: Double): String {
    val a = abs(amount)
    val sign = if (amount < 0) "-" else ""
    return when {
        a >= 1_00_00_000 -> "$sign₹${formatCompactINRTrimmed(a / 1_00_00_000.0)}Cr"
        a >= 1_00_000 -> "$sign₹${formatCompactINRTrimmed(a / 1_00_000.0)}L"
        a >= 1_000 -> "$sign₹${formatCompactINRTrimmed(a / 1_000.0)}K"
        else -> "$sign₹${a.toInt()}"
    }
}

/**
 * Whole numbers print without a decimal, e.g. 25.0 → "25"; others get one decimal with a US locale
 * so the separator is always a dot, e.g. 1.5 → "1.5".
 */
private fun formatCompactINRTrimmed(d: Double): String =
    if (d == d.toLong().toDouble()) "${d.toLong()}" else String.format(Locale.US, "%.1f", d)
