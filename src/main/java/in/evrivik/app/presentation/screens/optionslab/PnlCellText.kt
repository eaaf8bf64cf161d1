/*
 * Shows one P&L value as a single-line monospaced cell, coloured by its sign.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono

internal class PnlCellText(
    private val pnl: Double,
) {
    @Composable
    fun Content() {
        // Zero counts as non-negative, so it takes olGreen like any gain. The wording of the value
        // comes entirely from fmtSigned, and maxLines = 1 keeps it on one line however long it is.
        Text(
            text          = fmtSigned(pnl),
            color         = if (pnl >= 0) olGreen else olRed,
            fontSize      = 9.sp,
            fontWeight    = FontWeight.SemiBold,
            fontFamily    = jetBrainsMono,
            textAlign     = TextAlign.Center,
            maxLines      = 1,
            modifier      = Modifier.padding(horizontal = 0.dp, vertical = 4.dp),
        )
    }
}
