/*
 * Stacks the directory header over a segment control, full width with 8 dp gaps, backed by the
 * caller's fundSegment state.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun StrategyDesksDirectoryItem(fundSegment: MutableIntState) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        PortfolioSectionHeader("Strategy Desks Directory")
        // Reading intValue here subscribes this composable to the state, so a write from the
        // remembered setter redraws the control with the new segment.
        FundListSegmentControl(
            selectedSegment = fundSegment.intValue,
            onSegmentSelected = remember { { segment: Int -> fundSegment.intValue = segment } }
        )
    }
}
