// Not named SectorHeatmapScreen.kt: the Compose compiler's singletons class for that file name
// would collide with the committed `ComposableSingletons$SectorHeatmapScreenKt`, which this file uses.
package `in`.evrivik.app.presentation.screens.heatmap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import `in`.evrivik.app.data.models.HeatmapGroupData
import `in`.evrivik.app.data.models.SectorHeatmapSnapshotDto
import `in`.evrivik.app.presentation.components.HeatmapIndexBlock
import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.BgPage
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub

/** Index categories of the SECTORS view, in chip order; SECTORAL falls back to the sectors. */
internal val HEATMAP_CATEGORY_IDS = listOf("SECTORAL", "BROAD", "THEMATIC", "STRATEGY")

/** Chip label of each category id. */
internal val HEATMAP_CATEGORY_LABELS = mapOf(
    "SECTORAL" to "Sectoral",
    "BROAD" to "Broad market",
    "THEMATIC" to "Thematic",
    "STRATEGY" to "Strategy",
)

/**
 * Sector and index heatmap. SECTORS shows the tiles of the chosen category and the movers of the
 * tapped tile; INDICES shows each index with its top movers. A mover opens through [onStockClick].
 */
@Composable
fun SectorHeatmapScreen(
    onBack: () -> Unit,
    onStockClick: (String) -> Unit,
    initialView: String,
    viewModel: SectorHeatmapViewModel = hiltViewModel(),
) {
    // The collected snapshot and error drive everything below; each new emission recomposes the
    // screen and rebuilds the list.
    val state = viewModel.state.collectAsState()
    // Remembered without keys, so a later change of initialView is ignored once the screen has
    // composed, and the choice is lost when the screen leaves composition.
    val viewState = remember { mutableStateOf(initialView) }
    // Starts on the first chip and is kept when the user switches to INDICES and back.
    val categoryState = remember { mutableStateOf(HEATMAP_CATEGORY_IDS.first()) }
    // Holds the tapped tile and is not cleared on a category switch, so returning to that category
    // shows its movers again.
    val selectedGroup = remember { mutableStateOf(HeatmapGroupData()) }
    // Read into a local val so the null check below smart-casts it inside the list builder.
    val snapshot = state.value.snapshot

    Column(Modifier.fillMaxSize().background(BgPage)) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("Back") }
            Text("Sector Heatmap", color = TextPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        }
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The tabs lead the list in both the loading and loaded states; the item gets the
            // state holder itself, and its value picks the branch below.
            item { SectorHeatmapTabsItem(viewState)(this) }
            // Until a snapshot arrives the list holds only the tabs and the loading item;
            // returning from the builder skips the error, strip, content and note, so an error
            // with no snapshot shows no error block here.
            if (snapshot == null) {
                item { SectorHeatmapLoadingItem(viewModel, state)(this) }
                return@LazyColumn
            }
            // With a snapshot present, an error is shown above the older data instead of replacing
            // it.
            state.value.error?.let { error -> item { SectorHeatmapErrorItem(error, viewModel)(this) } }
            item { SectorHeatmapSnapshotItem(snapshot)(this) }
            // Any view value other than INDICES, including an unknown initialView, falls into the
            // sectors branch.
            if (viewState.value == "INDICES") {
                // An empty index list adds the single item from lambda_1; the items call below
                // then adds nothing, since its count is zero.
                if (snapshot.indices.isEmpty()) item(content = `ComposableSingletons$SectorHeatmapScreenKt`.lambda_1)
                items(snapshot.indices.size, itemContent = indexItemContent(snapshot.indices, onStockClick))
            } else {
                item { SectorHeatmapChipsItem(categoryState, snapshot)(this) }
                // Tiles are recomputed from the current category on every rebuild and feed both
                // the tile item and the movers lookup below.
                val tiles = snapshot.tilesFor(categoryState.value)
                // All tiles of the category sit in one lazy item, so they are composed as a whole.
                item {
                    if (tiles.isEmpty()) EmptyCategoryItem(categoryState) else CategoryTilesItem(tiles, selectedGroup)
                }
                // The tapped tile's movers, while that tile is in the shown category.
                val picked = tiles.firstOrNull { it.slug == selectedGroup.value.slug && it.slug.isNotBlank() }
                // The blank-slug check stops a selection with a blank slug from matching a tile
                // that also has none.
                if (picked != null) item { HeatmapIndexBlock(picked, onStockClick) }
            }
            item { SectorHeatmapNoteItem(snapshot)(this) }
        }
    }
}

/** Centered message for a list without rows. */
@Composable
internal fun EmptyBlock(message: String) {
    Text(message, color = TextMuted, style = MaterialTheme.typography.bodySmall, modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp))
}

/** Error message with a retry button. */
@Composable
internal fun ErrorBlock(message: String, onRetry: () -> Unit) {
    // The message and the button are both centered across the full width.
    Column(Modifier.fillMaxWidth().padding(vertical = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message, color = RedBear, style = MaterialTheme.typography.bodySmall)
        // Each tap calls onRetry; the button stays enabled, so repeated taps call it again.
        Button(onClick = onRetry) { Text("Retry") }
    }
}

/** Category chips with the tile count of each. */
@Composable
internal fun HeatmapCategoryChips(selectedId: String, counts: Map<String, Int>, onSelect: (String) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // One chip per fixed id in list order, whatever the counts hold; a missing count shows as
        // 0, e.g. counts without THEMATIC give "Thematic · 0", and the caller keeps the chosen id.
        items(HEATMAP_CATEGORY_IDS) { id ->
            FilterChip(
                selected = id == selectedId,
                onClick = { onSelect(id) },
                label = { Text("${HEATMAP_CATEGORY_LABELS[id]} · ${counts[id] ?: 0}") },
            )
        }
    }
}

/** Market status, source, time and price coverage of the snapshot; stale data is flagged. */
@Composable
internal fun SnapshotStrip(snapshot: SectorHeatmapSnapshotDto) {
    Column {
        // listOfNotNull drops absent parts so separators fall only between present ones: with no
        // status, a source and an asOf value give "source · time"; each part prefers its label
        // over the raw code.
        Text(
            listOfNotNull(snapshot.marketStatusLabel ?: snapshot.marketStatus, snapshot.sourceLabel ?: snapshot.source, snapshot.asOf).joinToString(" · "),
            color = TextSub,
            style = MaterialTheme.typography.labelMedium,
        )
        // No line without coverage; a null count reads as 0, so priced null and total 40 gives "0
        // of 40 stocks priced".
        snapshot.coverage?.let { c ->
            Text("${c.priced ?: 0} of ${c.total ?: 0} stocks priced", color = TextMuted, style = MaterialTheme.typography.labelSmall)
        }
        if (snapshot.stale) {
            // Shown only when stale is set; a missing age prints as 0 s.
            Text("Stale: data is ${snapshot.dataAgeSeconds ?: 0} s old.", color = AmberWarn, style = MaterialTheme.typography.labelSmall)
        }
    }
}
