/*
 * Lays out three specification rows inside the card, each with an icon, title and description,
 * separated by thin dividers. All text is static, so no latency, slippage or Greeks are computed
 * here.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Calculate
import androidx.compose.material.icons.outlined.Speed
import androidx.compose.material.icons.outlined.WaterfallChart
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Runs inside the Card's own column, then nests a second Column to apply 14dp inner padding around
 * all rows.
 */
internal val EngineSpecsCardBody: @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(14.dp)) {
        // Description text only. The 35ms to 80ms range shown is not enforced by this code.
        SandboxSpecRow(
            icon = Icons.Outlined.Speed,
            title = "Latency Emulation",
            desc = "Simulates real-world exchange order gateway latency (35ms - 80ms) for realistic backtesting."
        )
        // Adds 10dp space above and below, with no horizontal inset. The positional arguments are
        // thickness and colour, and the colour is a fixed literal rather than a theme value.
        HorizontalDivider(
            modifier = Modifier.padding(
                top = 10.dp,
                bottom = 10.dp,
                start = 0.dp,
                end = 0.dp
            ),
             0.8f.dp,
             Color(0xFFF1F5F9)
        )
        // Same row shape as the latency row, with a different icon and text.
        SandboxSpecRow(
            icon = Icons.Outlined.WaterfallChart,
            title = "Slippage & Depth Modeling",
            desc = "Paper fills apply a modelled slippage curve for large simulated orders. No live exchange order book is consumed."
        )
        // Identical to the first divider. Keep both in step if the spacing changes.
        HorizontalDivider(
            modifier = Modifier.padding(
                top = 10.dp,
                bottom = 10.dp,
                start = 0.dp,
                end = 0.dp
            ),
             0.8f.dp,
             Color(0xFFF1F5F9)
        )
        // The last row has no divider after it, so the card ends directly after its text.
        SandboxSpecRow(
            icon = Icons.Outlined.Calculate,
            title = "Indicative Reference Greeks",
            desc = "Delta, Gamma, Theta decay and Vega are computed on the app's own Black-Scholes model over reference ticks — indicative study figures, not exchange-published values."
        )
    }
}
