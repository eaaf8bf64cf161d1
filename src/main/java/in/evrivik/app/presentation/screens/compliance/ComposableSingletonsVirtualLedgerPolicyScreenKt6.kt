/*
 * Builds the body of the order execution rules card as a composable ColumnScope lambda, which
 * executionRulesCardItem hands to its Card as content. It uses the same layout as
 * ledgerRulesCardContent: a Column padded 14.dp stacks LedgerRuleRow entries from the top-left,
 * each with an icon and a fixed title and description. This card has two rows with one divider
 * between them.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SyncAlt
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Content of the order execution rules card.
internal val executionRulesCardContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Exec 1: Virtual Pricing Simulation
        LedgerRuleRow(
            icon = Icons.Outlined.SyncAlt,
            title = "Simulated Orderbook Matching",
            description = "Paper orders are filled using real-time NSE/BSE tick prices, bid-ask spreads, and realistic latency modeling."
        )
        // This lone divider uses the same 10.dp padding, 0.8.dp thickness and colour as the ledger
        // card's dividers, which keeps the row spacing at 20.8.dp in both cards.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 10.dp),
            thickness = 0.8.dp,
            color = Color(0xFFF1F5F9)
        )

        // Exec 2: Virtual Square-off Logic
        LedgerRuleRow(
            icon = Icons.Outlined.Timer,
            title = "Automated Intraday Square-Off",
            description = "All MIS intraday paper positions are automatically squared off at 15:15 PM IST to prevent carry-forward decay."
        )
    }
}
