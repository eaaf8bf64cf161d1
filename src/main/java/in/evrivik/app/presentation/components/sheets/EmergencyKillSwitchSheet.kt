/*
 * Builds the kill-switch confirmation sheet from a position count and a P&L figure passed in; it
 * computes nothing about the positions itself. The destructive action sits behind a
 * hold-to-confirm button, and every other way out of the sheet goes to onDismiss.
 */
package `in`.evrivik.app.presentation.components.sheets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.components.formatIndianCurrency
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redDeep
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Kill-switch confirmation: names how many open paper positions would be squared off and their
 * unrealized P&L. Only a 3-second hold on the red button calls [onConfirm]; Cancel and dismissing
 * call [onDismiss].
 */
@Composable
fun EmergencyKillSwitchSheet(
    positionCount: Int,
    unrealizedPnl: Double,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    EvriVikBottomSheet(onDismiss = onDismiss) {
        Text(
            "Activate kill switch?", Modifier.fillMaxWidth(), color = textPrimary, fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold, fontFamily = syne, textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(6.dp))
        // The plural follows the exact count: 1 gives "position", while 0 and 2 or more give
        // "positions". The P&L is formatted with showSign = true.
        Text(
            "$positionCount open position${if (positionCount == 1) "" else "s"} will be squared off at market price. " +
                "Unrealized P&L: ${formatIndianCurrency(unrealizedPnl, showSign = true)}",
            Modifier.fillMaxWidth(), color = textSub, fontSize = 13.sp, fontFamily = plusJakartaSans,
            textAlign = TextAlign.Center, lineHeight = 18.sp,
        )
        Spacer(Modifier.height(20.dp))
        // 3000L is the three-second hold the sheet promises. The red colour marks the destructive
        // action, and this button is the only path to onConfirm.
        HoldToConfirmButton("Hold to square off everything", 3000L, onConfirm, color = redDeep, modifier = Modifier.fillMaxWidth())
        // The Cancel button under the hold button uses the same callback as dismissing the sheet.
        TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth(), content = ComposableSingletonsEmergencyKillSwitchSheetKt.cancelButtonLabel)
    }
}
