/*
 * Provides four fixed, parameterless composable lambdas for the wallet screen: two drag-handle
 * bars, a muted caption and a one-dp-tall full-width blank box. Each is a val built once when the
 * object initializes, so every caller reuses the same lambda instance. The bars clip to a 2 dp
 * corner radius, which is half their 4 dp height, so their ends are fully rounded. They hold no
 * shared mutable state.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted

/**
 * Internal visibility limits these lambdas to this module, and the suppression silences warnings
 * for members that nothing references.
 */
@Suppress("unused")
internal object `ComposableSingletons$WalletScreenKt` {

    // Small drag handle shown at the top of the wallet sheet.
    internal val lambda_1: @Composable () -> Unit = {
        Box(
            Modifier.padding(vertical = 10.dp).width(
                36.dp
            ).height(4.dp).clip(RoundedCornerShape(2.dp)).background(strokeSoft)
        )
    }

    // Wider drag handle with asymmetric vertical spacing.
    internal val lambda_2: @Composable () -> Unit = {
        Box(
            Modifier.padding(top = 12.dp, bottom = 8.dp).width(
                44.dp
            ).height(4.dp).clip(RoundedCornerShape(2.dp)).background(strokeSoft)
        )
    }

    /**
     * It carries no modifier, so its size and placement come entirely from the parent layout,
     * unlike the Box-based entries.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Text(text = "Or enter a custom amount", style = TextStyle(color = textMuted, fontSize = 12.sp, fontFamily = plusJakartaSans))
    }

    // Thin full-width spacer.
    internal val lambda_4: @Composable () -> Unit = {
        Box(Modifier.fillMaxWidth().height(1.dp))
    }
}
