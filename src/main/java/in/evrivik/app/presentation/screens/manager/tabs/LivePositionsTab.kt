/*
 * Builds the manager's live-positions tab as one lazy list: a header with counts, the day's P&L
 * and filter pills, then one row per position, then an empty-state card when the list is empty.
 * The tab keeps no state of its own; the caller supplies the positions and the current filter, and
 * gets back filter changes and row actions. Each row action is forwarded with that row's position
 * id.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.screens.manager.FilterPillRow
import `in`.evrivik.app.presentation.screens.manager.ManagerPosition
import `in`.evrivik.app.presentation.screens.manager.PnlText
import `in`.evrivik.app.presentation.screens.manager.SectionHeader
import `in`.evrivik.app.presentation.screens.manager.TinyLabel

@Composable
fun LivePositionsTab(
    positions: List<ManagerPosition>,
    openCount: Int,
    nearSlCount: Int,
    dayPnl: Double,
    positionFilter: String,
    onFilterChange: (String) -> Unit,
    onTrailSl: (String) -> Unit,
    onBookHalf: (String) -> Unit,
    onAlertPosition: (String) -> Unit,
    onSquareOff: (String) -> Unit,
) {
    // The fixed header and empty-card keys are plain strings, kept distinct from each other so the
    // lazy list can tell the two items apart.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item(key = "lp_header") {
            LivePositionsTabHeader(positionFilter, onFilterChange, openCount, nearSlCount, dayPnl)
        }

        // Items are keyed by position id, so ids must be unique within the list, as duplicate keys
        // make the lazy list throw; each row lambda captures its own p.id for the tab-level
        // callbacks.
        items(items = positions, key = { it.id }) { p ->
            LivePositionsTabItem(
                p = p,
                onTrailSl = { onTrailSl(p.id) },
                onBookHalf = { onBookHalf(p.id) },
                onAlertPosition = { onAlertPosition(p.id) },
                onSquareOff = { onSquareOff(p.id) },
            )
        }

        // With no positions, this card comes straight after the header, since the items block
        // above added nothing.
        if (positions.isEmpty()) {
            item(key = "lp_empty") {
                LivePositionsEmpty()
            }
        }
    }
}

/** The open and near-SL counts with the day's P&L, then the filters [ManagerConsoleUiState.filteredPositions] knows. */
@Composable
private fun LivePositionsTabHeader(
    positionFilter: String,
    onFilterChange: (String) -> Unit,
    openCount: Int,
    nearSlCount: Int,
    dayPnl: Double,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SectionHeader("Live Positions")
            // The weighted spacer takes the free width, pushing the P&L to the row's right end.
            Spacer(Modifier.weight(1f))
            PnlText(dayPnl)
        }
        // These counts are passed in rather than taken from positions, so they need not match the
        // number of rows shown.
        TinyLabel("$openCount OPEN · $nearSlCount NEAR SL")
        FilterPillRow(listOf("ALL", "NEAR_SL", "IN_PROFIT", "NEAR_TARGET"), positionFilter, onFilterChange)
    }
}

/** One position's row, drawn by [LivePositionsItemContent]. */
@Composable
private fun LazyItemScope.LivePositionsTabItem(
    p: ManagerPosition,
    onTrailSl: () -> Unit,
    onBookHalf: () -> Unit,
    onAlertPosition: () -> Unit,
    onSquareOff: () -> Unit,
) = LivePositionsItemContent(listOf(p), { onTrailSl() }, { onBookHalf() }, { onAlertPosition() }, { onSquareOff() })(this, 0)

/** Shown under the header when no position passes the filter. */
@Composable
private fun LivePositionsEmpty() = EmptyInlineCard("No open positions match this filter.")
