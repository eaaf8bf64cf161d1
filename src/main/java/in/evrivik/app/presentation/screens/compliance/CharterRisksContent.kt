/*
 * Lists three fixed statements about what the app is not and does not do, each as a CharterItemRow
 * with an outlined icon, a title and a description, separated by thin dividers inside 14 dp
 * padding. RisksCard calls it inside its Card, whose content lambda supplies the ColumnScope
 * receiver this extension needs. Nothing here holds state.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.MoneyOff
import androidx.compose.material.icons.outlined.ThumbDownOffAlt
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object CharterRisksContent {
    @Composable
    fun ColumnScope.Content() {
                    Column(modifier = Modifier.padding(14.dp)) {
                        CharterItemRow(
                            icon = Icons.Outlined.Block,
                            title = "Not an RIA / Research Analyst",
                            desc = "EvriVik is not registered with SEBI as an Investment Adviser (RIA), Research Analyst (RA), or Portfolio Manager (PMS)."
                        )
                        // The 10 dp vertical padding plus the 0.8 dp thickness puts about 20.8 dp
                        // between rows. The literal color is shared by value, not by name, with
                        // ResearchRowsContent, so a change must be made in both files.
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 10.dp),
                            thickness = 0.8.dp,
                            color = Color(0xFFF1F5F9)
                        )
                        CharterItemRow(
                            icon = Icons.Outlined.MoneyOff,
                            title = "Zero Brokerage & Capital Custody",
                            desc = "EvriVik does not hold customer funds, does not clear trades, and does not operate as a stock broker or depository participant."
                        )
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 10.dp),
                            thickness = 0.8.dp,
                            color = Color(0xFFF1F5F9)
                        )
                        CharterItemRow(
                            icon = Icons.Outlined.ThumbDownOffAlt,
                            title = "No Tips or Guaranteed Returns",
                            desc = "We never promise fixed daily returns, algorithmic profits, or trading tips. Any promise of guaranteed returns in capital markets is fraudulent."
                        )
                    }
    }
}
