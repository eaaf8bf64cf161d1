/*
 * Draws the market heatmap: a switch between the sector and index views, a treemap of sector
 * tiles, and per-index cards listing the top movers. The treemap measures its box with
 * BoxWithConstraints and hands the dp size to a recursive splitter, which turns each group's stock
 * count into a rectangle; tiles are then placed by offset and size. Percent text and colours come
 * from two shared helpers, so tiles, headers and mover lines agree. Tap callbacks carry a group or
 * a symbol back to the caller.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.HeatmapGroupData
import `in`.evrivik.app.data.models.HeatmapMoverData
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import java.util.Locale
import kotlin.math.abs

/** "+1.25%" for 1.25, "—" for null. */
private fun pctText(pct: Double?): String = pct?.let { String.format(Locale.US, "%+.2f%%", it) } ?: "—"

/**
 * Zero counts as a rise and is green; only null is muted.
 */
private fun pctColor(pct: Double?): Color = when {
    pct == null -> textMuted
    pct >= 0 -> greenBull
    else -> redBear
}

/** The heatmap's two views: sector tiles and index blocks. */
@Composable
fun HeatmapViewTabs(view: String, onViewChange: (String) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // The key is what view is compared with and what onViewChange receives; the label is only
        // shown.
        listOf("SECTORS" to "Sectors", "INDICES" to "Indices").forEach { (key, label) ->
            val selected = view == key
            Text(
                label,
                modifier = Modifier
                    .background(if (selected) bluePrimary else bgSubtle, RoundedCornerShape(100.dp))
                    .clickable { onViewChange(key) }
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                color = if (selected) Color.White else textSub,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = plusJakartaSans,
            )
        }
    }
}

/**
 * Treemap of [groups]: each tile's area follows the group's stock count, its colour the day's
 * change. Tapping a tile calls [onTileClick].
 */
@Composable
fun HeatmapTileGrid(groups: List<HeatmapGroupData>, onTileClick: (HeatmapGroupData) -> Unit, modifier: Modifier = Modifier) {
    BoxWithConstraints(modifier.fillMaxWidth().height(220.dp)) {
        // Weights have a floor of 1, so a group with no stocks still gets a tile and the total
        // area is never zero.
        val weighted = groups.map { HeatmapWeightedGroup(it, it.total.coerceAtLeast(1).toFloat()) }
        // The box's dp values are used as plain floats and turned back into dp for each tile, so
        // the tiles exactly fill the box.
        layoutTiles(weighted, 0f, 0f, maxWidth.value, maxHeight.value).forEach { tile ->
            val pct = tile.group.changePct
            // The 1 dp padding before the background leaves a gap between tiles. Alpha grows with
            // the size of the move: 0.25 plus a third of the percent, capped at 0.9. So 1.5% gives
            // 0.75, any move of about 1.95% or more gives 0.9, and a null change stays at 0.25.
            Box(
                Modifier
                    .offset(tile.x.dp, tile.y.dp)
                    .size(tile.width.dp, tile.height.dp)
                    .padding(1.dp)
                    .background(pctColor(pct).copy(alpha = (0.25f + abs(pct ?: 0.0).toFloat() / 3f).coerceAtMost(0.9f)), RoundedCornerShape(4.dp))
                    .clickable { onTileClick(tile.group) }
                    .padding(4.dp),
            ) {
                Column {
                    Text(tile.group.label, color = textPrimary, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(pctText(pct), color = textPrimary, fontSize = 9.sp, fontFamily = jetBrainsMono, maxLines = 1)
                }
            }
        }
    }
}

/** Splits the rectangle between two halves of [items] of about equal area, along its longer side. */
private fun layoutTiles(items: List<HeatmapWeightedGroup>, x: Float, y: Float, w: Float, h: Float): List<HeatmapTileRect> {
    // Empty and single-item lists end the recursion, and a single item takes the whole rectangle.
    if (items.isEmpty()) return emptyList()
    if (items.size == 1) return listOf(HeatmapTileRect(items[0].group, x, y, w, h))
    val total = items.sumOf { it.area.toDouble() }.toFloat()
    // Items keep the order given and are never sorted. The loop adds items to the first half while
    // that half stays within half the total, and it stops one short of the end so the second half
    // is never empty. With areas 5, 3 and 2 (total 10), the first item alone reaches 5, and adding
    // 3 would pass 5, so split is 1 and share is 0.5. An item larger than half the total stands
    // alone.
    var split = 1
    var first = items[0].area
    while (split < items.size - 1 && first + items[split].area <= total / 2) first += items[split++].area
    val share = first / total
    // Cutting across the longer side keeps tiles closer to square: when w >= h the halves sit side
    // by side, otherwise they are stacked.
    return if (w >= h) {
        layoutTiles(items.take(split), x, y, w * share, h) + layoutTiles(items.drop(split), x + w * share, y, w * (1 - share), h)
    } else {
        layoutTiles(items.take(split), x, y, w, h * share) + layoutTiles(items.drop(split), x, y + h * share, w, h * (1 - share))
    }
}

/** Index name, level and change, with a tappable [actionLabel] on the right. */
@Composable
fun HeatmapIndexCardHeader(group: HeatmapGroupData, actionLabel: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(group.label, color = textPrimary, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The level is shown with grouping and two decimals, so 22450.5 shows "22,450.50".
                Text(group.ltp?.let { String.format(Locale.US, "%,.2f", it) } ?: "—", color = textSub, fontSize = 10.sp, fontFamily = jetBrainsMono)
                Text(pctText(group.changePct), color = pctColor(group.changePct), fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = jetBrainsMono)
            }
        }
        // Only the action text is clickable, not the whole header row.
        Text(actionLabel, modifier = Modifier.clickable(onClick = onClick).padding(4.dp), color = bluePrimary, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
    }
}

/** Top five gainers and losers of [group] side by side; a tap opens that stock. */
@Composable
fun HeatmapMoversRow(group: HeatmapGroupData, onOpenStock: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Gainers fill the left column and losers the right. Each column takes equal width and at
        // most five lines.
        listOf(group.gainers, group.losers).forEach { movers ->
            Column(Modifier.weight(1f)) {
                movers.take(5).forEach { MoverLine(it, onOpenStock) }
            }
        }
    }
}

@Composable
private fun MoverLine(mover: HeatmapMoverData, onOpenStock: (String) -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable { onOpenStock(mover.symbol) }.padding(vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The symbol takes the leftover width, so the percent stays flush right.
        Text(mover.symbol, Modifier.weight(1f), color = textPrimary, fontSize = 10.sp, fontFamily = plusJakartaSans, maxLines = 1)
        Text(pctText(mover.changePct), color = pctColor(mover.changePct), fontSize = 10.sp, fontFamily = jetBrainsMono)
    }
}

/** One index of the INDICES view: its header and its movers, in a bordered card. */
@Composable
fun HeatmapIndexBlock(group: HeatmapGroupData, onNavigateStockDetail: (String) -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 5.dp)
            .border(1.dp, strokeSoft, RoundedCornerShape(10.dp))
            .padding(10.dp)
    ) {
        // With no index symbol, the action text is empty and a tap does nothing.
        HeatmapIndexCardHeader(group, group.indexSymbol ?: "", { group.indexSymbol?.let(onNavigateStockDetail) })
        HeatmapMoversRow(group, onNavigateStockDetail)
    }
}
