/*
 * Holds two fixed composable pieces for the virtual ledger policy screen as object values, so each
 * is created once and reused: a back-arrow icon and a section header, both built only from
 * literals and theme values.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

object `ComposableSingletons$VirtualLedgerPolicyScreenKt` {

    /**
     * Same vector, "Back" label and textPrimary tint as the back icon on the SEBI risk disclosure
     * screen.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
            contentDescription = "Back",
            tint = textPrimary
        )
    }

    /**
     * Uses the same muted 11sp bold monospace header style, with 0.5sp letter spacing, as the
     * disclosure screen's section headers.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "LEDGER & VIRTUAL BALANCE RULES",
            style = TextStyle(
                color = textMuted,
                fontSize = (11F).sp,
                fontWeight = FontWeight.Bold,
                fontFamily = jetBrainsMono,
                letterSpacing = (0.5F).sp
            )
        )
    }
}
