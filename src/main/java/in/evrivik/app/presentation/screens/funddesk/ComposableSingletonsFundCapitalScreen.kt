/*
 * Keeps one list-item composable as an object property, so the lambda is built once when the
 * object first loads and every reader gets that same instance.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted

internal object ComposableSingletonsFundCapitalScreen {
    /**
     * Draws the settled-ledger caption as 9sp semibold muted text with 0.6sp letter spacing, inset
     * 4dp from the start and top edges.
     */
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.material3.Text(text = "SETTLED LEDGER", modifier = androidx.compose.ui.Modifier.padding(start = 4.dp, top = 4.dp), color = textMuted, style = androidx.compose.ui.text.TextStyle(fontSize = 9.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans, letterSpacing = 0.6.sp), )
    }
}
