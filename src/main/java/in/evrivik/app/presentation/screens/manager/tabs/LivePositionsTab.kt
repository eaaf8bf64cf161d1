package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.screens.manager.ManagerPosition

@Composable
fun LivePositionsTab(
    positions: List<ManagerPosition>,
    longCount: Int,
    shortCount: Int,
    pnl: Double,
    positionFilter: String,
    onFilterChange: (String) -> Unit,
    onTrailSl: (String) -> Unit,
    onBookHalf: (String) -> Unit,
    onAlertPosition: (String) -> Unit,
    onSquareOff: (String) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item(key = "lp_header") {
            LivePositionsTabHeader(positionFilter, onFilterChange, longCount, shortCount, pnl)
        }

        // Keys must be unique within the column, so position ids must not repeat or equal
        // "lp_header" or "lp_empty". Stable keys let rows keep their state when the list reorders.
        items(items = positions, key = { it.id }) { p ->
            LivePositionsTabItem(
                p = p,
                onTrailSl = { onTrailSl(p.id) },
                onBookHalf = { onBookHalf(p.id) },
                onAlertPosition = { onAlertPosition(p.id) },
                onSquareOff = { onSquareOff(p.id) },
            )
        }

        // With an empty list this lands directly under the header, which is always shown so the
        // filter stays reachable.
        if (positions.isEmpty()) {
            item(key = "lp_empty") {
                LivePositionsEmpty()
            }
        }
    }
}
