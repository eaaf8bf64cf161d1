/*
 * Draws the wallet's top card from plain values and two callbacks, and supplies inr, the rupee
 * formatter the wallet screen uses for its amounts. The card shows total credits and today's P&L
 * with its percentage, then the main wallet and blocked margin. Below them sit an add-funds button
 * and a hold-to-reset control. While isResetting is true the reset control is replaced by a status
 * text, so no second reset can start from this card.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.components.sheets.HoldToConfirmButton
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenDeep
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * Hero card of the wallet: total credits, the main wallet and blocked margin, today's P&L, an
 * "Add funds" button and a hold-to-confirm capital reset.
 */
@Composable
internal fun CreditsHeroCard(
    credits: Double,
    mainWalletBalance: Double,
    totalBlocked: Double,
    todayPnl: Double,
    todayPnlPct: Double,
    onAddFunds: () -> Unit,
    onReset: () -> Unit,
    isResetting: Boolean,
) {
    // Padding before background leaves a 14dp gutter outside the rounded card; the second padding
    // is the inner spacing.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 14.dp).background(bgSurface, RoundedCornerShape(12.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text("VIRTUAL CREDITS", color = textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        Text(inr(credits), color = textPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
        // The sign is written by hand and the amount is made absolute, because inr(-1500.0) would
        // give "₹-1,500". The percentage uses %+.2f, which carries its own sign. So todayPnl
        // -1500.0 with todayPnlPct -1.5 reads "Today -₹1,500 (-1.50%)", and zero counts as a gain.
        Text(
            "Today ${if (todayPnl >= 0) "+" else "-"}${inr(kotlin.math.abs(todayPnl))} (%+.2f%%)".format(todayPnlPct),
            color = if (todayPnl >= 0) greenDeep else redBear, fontSize = 12.sp, fontFamily = plusJakartaSans,
        )
        Text(
            "Main wallet ${inr(mainWalletBalance)} · Blocked ${inr(totalBlocked)}",
            color = textMuted, fontSize = 11.sp, fontFamily = plusJakartaSans,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(
                onClick = onAddFunds,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = bluePrimary),
            ) { Text("Add funds") }
            // While a reset runs the text takes the same weighted slot, so the row layout does not
            // shift.
            if (isResetting) {
                Text("Resetting…", Modifier.weight(1f).padding(12.dp), color = textMuted, fontSize = 12.sp)
            } else {
                // onReset fires only once the hold completes, through HoldToConfirmButton's
                // onConfirmed.
                HoldToConfirmButton(text = "Hold to reset", onConfirmed = onReset, modifier = Modifier.weight(1f))
            }
        }
    }
}

/** Whole rupees with grouping, e.g. ₹1,000,000. */
internal fun inr(amount: Double): String = "₹" + "%,.0f".format(amount)
