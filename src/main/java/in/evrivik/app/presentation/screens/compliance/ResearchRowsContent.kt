/*
 * Lists three fixed disclaimers about community content: that shared ideas are unverified, that
 * desk track records come from paper trading, and that real investments need a SEBI registered
 * adviser. Each is a CharterItemRow with an outlined icon, a title and a description. Thin
 * dividers separate the rows inside 14 dp padding. ResearchCard calls it inside its Card, whose
 * content lambda supplies the ColumnScope receiver; nothing here holds state.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Analytics
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.Group
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object ResearchRowsContent {
    @Composable
    fun ColumnScope.Content() {
                    Column(modifier = Modifier.padding(14.dp)) {
                        CharterItemRow(
                            icon = Icons.Outlined.Group,
                            title = "User-Generated Research",
                            desc = "Trade ideas, strategy funds, and commentary shared by community members reflect their personal simulated hypotheses and are not verified recommendations."
                        )
                        // This is the same divider as in CharterRisksContent: 10 dp above and
                        // below a 0.8 dp line, with a literal color written in both files, so
                        // restyling means editing each copy.
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 10.dp),
                            thickness = 0.8.dp,
                            color = Color(0xFFF1F5F9)
                        )
                        CharterItemRow(
                            icon = Icons.Outlined.Analytics,
                            title = "Simulated Track Records",
                            desc = "Published returns, win rates, and Sharpe ratios on Strategy Desks represent paper trading simulation metrics and do not represent real financial performance."
                        )
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 10.dp),
                            thickness = 0.8.dp,
                            color = Color(0xFFF1F5F9)
                        )
                        CharterItemRow(
                            icon = Icons.Outlined.Gavel,
                            title = "Independent Financial Decision",
                            desc = "Always consult a SEBI registered investment adviser before making real money investment decisions in the Indian equity or derivative markets."
                        )
                    }
    }
}
