/*
 * Builds the body of the virtual ledger rules card as a composable lambda with a ColumnScope
 * receiver, which ledgerRulesCardItem passes as the content of its Card. Inside, a Column padded
 * 14.dp on every side stacks four LedgerRuleRow entries from top to bottom, each given an icon and
 * a fixed title and description. Arrangement.Top and Alignment.Start match Column's own defaults,
 * so the rows pack from the top-left. A HorizontalDivider sits only between neighbouring rows, so
 * the four rows get three dividers.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CurrencyRupee
import androidx.compose.material.icons.outlined.MoneyOffCsred
import androidx.compose.material.icons.outlined.RestartAlt
import androidx.compose.material.icons.outlined.Speed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Content of the virtual ledger rules card.
internal val ledgerRulesCardContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rule 1: Zero Monetary Equivalence
        LedgerRuleRow(
            icon = Icons.Outlined.CurrencyRupee,
            title = "₹0.00 Real Monetary Equivalent",
            description = "All virtual rupee amounts shown in your Practice Portfolio or Wallet represent algorithmic game units with zero legal tender value."
        )
        // Each divider's 10.dp vertical padding puts 10.dp above and below its 0.8.dp line, so
        // neighbouring rows end up 20.8.dp apart.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 10.dp),
            thickness = 0.8.dp,
            color = Color(0xFFF1F5F9)
        )

        // Rule 2: No Cash Redemption
        LedgerRuleRow(
            icon = Icons.Outlined.MoneyOffCsred,
            title = "No Cash Payouts or Withdrawals",
            description = "Profits earned through paper trading, leaderboard ranks, or strategy desk followers cannot be withdrawn as cash, bank transfers, or gift cards."
        )
        // This divider uses the same settings as the others here and in executionRulesCardContent,
        // and changing only one of them makes the gaps uneven.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 10.dp),
            thickness = 0.8.dp,
            color = Color(0xFFF1F5F9)
        )

        // Rule 3: Unlimited Resets
        LedgerRuleRow(
            icon = Icons.Outlined.RestartAlt,
            title = "Unlimited Capital Resets",
            description = "Traders can reset their practice pool balance back to default capital at any time without fees, penalties, or cooldowns."
        )
        // No divider follows the fourth rule, so the space below it is only the Column's 14.dp
        // padding.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 10.dp),
            thickness = 0.8.dp,
            color = Color(0xFFF1F5F9)
        )

        // Rule 4: Virtual Leverage Limits
        LedgerRuleRow(
            icon = Icons.Outlined.Speed,
            title = "Simulated 5x Intraday Leverage",
            description = "Buying power multiplier (5x) replicates SEBI intraday margin frameworks (peak margin rules) for educational risk analysis only."
        )
    }
}
