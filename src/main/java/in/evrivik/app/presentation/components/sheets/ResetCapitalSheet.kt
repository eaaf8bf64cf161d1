package `in`.evrivik.app.presentation.components.sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material.icons.rounded.RestartAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.amberSurface
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.blueDark
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.util.FormatUtils

/** Default paper balance a reset returns to. */
const val DEFAULT_RESET_BALANCE = 100_000.0

/**
 * "Reset virtual capital?" bottom sheet. It warns that open positions will be
 * squared off at live market prices and the paper balance returns to the
 * starting amount; the reset is confirmed through [ConfirmationSheet]'s
 * hold-to-confirm gesture.
 *
 * @param currentBalance the paper balance right now (before the reset).
 * @param targetBalance the balance after reset; defaults to [DEFAULT_RESET_BALANCE].
 */
@Composable
fun ResetCapitalSheet(
    currentBalance: Double,
    targetBalance: Double = DEFAULT_RESET_BALANCE,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // onConfirm is wired only to onHoldConfirmed, so the reset runs only after the 2000 ms hold;
    // both the Keep Trading button and dismissing the sheet call onDismiss instead.
    ConfirmationSheet(
        onDismiss = onDismiss,
        icon = Icons.Rounded.RestartAlt,
        iconTint = amberWarn,
        iconBackground = amberSurface,
        title = "Reset Virtual Capital?",
        description = "Open positions will be squared off at live market prices and " +
            "your paper balance returns to the starting capital. This cannot " +
            "be undone.",
        extraContent = {
            // Current -> target balance strip, so the user sees exactly what the
            // reset does before holding to confirm.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(bgSubtle)
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The amount is shown exactly as passed, so callers must supply the balance from
                // before the reset, not after.
                BalanceColumn(label = "Current", amount = currentBalance, valueColor = textPrimary)
                // The arrow is decorative, so it has no content description; the two labels
                // already tell screen readers which amount is current and which comes after the
                // reset.
                Icon(
                    imageVector = Icons.Rounded.ArrowForward,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = textMuted
                )
                // alignEnd keeps this column flush with the strip's right edge, mirroring the
                // Current column on the left under SpaceBetween.
                BalanceColumn(
                    label = "After reset",
                    amount = targetBalance,
                    valueColor = blueDark,
                    alignEnd = true
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Squaring off open positions costs \u20b923.6 brokerage per order at market price.",
                modifier = Modifier.fillMaxWidth(),
                color = textMuted,
                fontSize = 10.sp,
                fontFamily = plusJakartaSans,
                lineHeight = 14.sp,
                textAlign = TextAlign.Center
            )
        },
        secondaryButton = SheetButtonConfig(
            label = "Keep Trading",
            onClick = onDismiss,
            style = SheetButtonStyle.OUTLINED,
            color = textPrimary
        ),
        holdToConfirmText = "HOLD TO RESET EVERYTHING",
        holdToConfirmMs = 2000L,
        onHoldConfirmed = onConfirm
    )
}

/**
 * Renders one side of the balance strip as a label above an amount, with both amounts going
 * through the same currency formatter.
 */
@Composable
private fun BalanceColumn(
    label: String,
    amount: Double,
    valueColor: Color,
    alignEnd: Boolean = false
) {
    // Only the horizontal alignment differs between the two columns; the vertical arrangement
    // stays Top for both.
    Column(
        horizontalAlignment = if (alignEnd) Alignment.End else Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = label,
            color = textMuted,
            fontSize = 9.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = plusJakartaSans
        )
        Spacer(modifier = Modifier.height(2.dp))
        // The monospace family gives every digit the same width, so the two amounts read evenly
        // side by side.
        Text(
            text = FormatUtils.formatIndianCurrency(amount),
            color = valueColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = jetBrainsMono
        )
    }
}
