/*
 * Renders the body of a heatmap feed card in one of three layouts, chosen by view and groups:
 * index mover rows with optional headers, an empty-state message, or a sector tile grid. All input
 * comes in through the constructor. Its only write is to selectedGroup when a sector tile is
 * tapped, and navigation goes out through onOpenFullPage and onOpenStock. Both non-empty layouts
 * end with the same footer, built from data and view.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.data.models.FeedMessage
import `in`.evrivik.app.data.models.HeatmapGroupData
import `in`.evrivik.app.data.models.MarketCardData
import `in`.evrivik.app.presentation.components.HeatmapIndexCardHeader
import `in`.evrivik.app.presentation.components.HeatmapMoversRow
import `in`.evrivik.app.presentation.components.HeatmapTileGrid
import `in`.evrivik.app.presentation.theme.strokeSoft

internal class SectorHeatmapMessageCardLambda(
    private val view: String,
    private val groups: List<HeatmapGroupData>,
    private val indices: List<HeatmapGroupData>,
    private val data: MarketCardData,
    private val message: FeedMessage,
    private val sectors: List<HeatmapGroupData>,
    private val headerGroup: HeatmapGroupData?,
    private val onOpenFullPage: (String) -> Unit,
    private val onOpenStock: (String) -> Unit,
    private val selectedGroup: MutableState<HeatmapGroupData?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This layout requires groups to be non-empty but draws the indices list, so with no
        // indices only the footer appears.
        if (view == "INDICES" && groups.isNotEmpty()) {
            indices.forEachIndexed { index, group ->
                if (index > 0) {
                    Spacer(Modifier.height(10.dp))
                    HorizontalDivider(thickness = 0.6.dp, color = strokeSoft)
                    Spacer(Modifier.height(10.dp))
                }
                // Each index gets its own clickable header only when no headerGroup was supplied.
                if (headerGroup == null) {
                    // Rebuilt only when onOpenFullPage changes; every header opens the full page
                    // with the INDICES view.
                    val onHeaderClick = remember(onOpenFullPage) {
                        { onOpenFullPage("INDICES") }
                    }
                    HeatmapIndexCardHeader(group, "Open full heatmap", onHeaderClick)
                    Spacer(Modifier.height(5.dp))
                    HorizontalDivider(thickness = 0.6.dp, color = strokeSoft)
                }
                HeatmapMoversRow(group, onOpenStock)
            }
            Spacer(Modifier.height(8.dp))
            HorizontalDivider(thickness = 0.6.dp, color = strokeSoft)
            Spacer(Modifier.height(6.dp))
            BroadcastFooter(primary = heatmapStatusLine(data), secondary = heatmapSnapshotLine(data, view))
        } else if (groups.isEmpty()) {
            // Reached for any view, INDICES included, once groups is empty.
            BroadcastEmptyBody(headline = message.text, hint = "No sector rows were stored with this card.")
        } else {
            HeatmapTileGrid(
                sectors,
                remember { { group: HeatmapGroupData -> selectedGroup.value = group } },
            )
            Column(
                modifier = Modifier.padding(horizontal = 10.dp),
            ) {
                Spacer(Modifier.height(8.dp))
                HorizontalDivider(thickness = 0.6.dp, color = strokeSoft)
                Spacer(Modifier.height(6.dp))
                BroadcastFooter(primary = heatmapStatusLine(data), secondary = heatmapSnapshotLine(data, view))
            }
        }
    }
}
