/*
 * Draws the article editor's block-kind picker, the stock suggestion panel, the editable table
 * block with its action menu, and the image block with a remove button. None of these composables
 * owns editor content. Picks, dismissals and removals go out through callbacks. The table block
 * calls the view model directly, and passes the table's id with every call so the view model can
 * find the block. The only state kept here is whether the table's action menu is open, which the
 * table block holds with remember.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import `in`.evrivik.app.data.models.StockOption
import `in`.evrivik.app.presentation.theme.syne
import java.util.Locale

/**
 * Bottom sheet listing heading, text, pullquote and code kinds.
 * The active line's current kind is highlighted with a check mark.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlockInserterMenu(activeKind: LineKind, onDismiss: () -> Unit, onSelect: (LineKind) -> Unit) {
    // skipPartiallyExpanded = true opens the sheet at full height, never stopping halfway. Tapping
    // a row only calls onSelect and never onDismiss, so the caller must hide the sheet after a
    // pick.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = EditorPalette.surface,
    ) {
        Column(Modifier.fillMaxWidth().padding(vertical = 14.dp)) {
            // Each row tests a different kind, so at most one row shows as selected. If activeKind
            // is none of these six, no row is highlighted.
            MenuRow("Heading 1", "H1", selected = activeKind == LineKind.H1) { onSelect(LineKind.H1) }
            MenuRow("Heading 2", "H2", selected = activeKind == LineKind.H2) { onSelect(LineKind.H2) }
            MenuRow("Heading 3", "H3", selected = activeKind == LineKind.H3) { onSelect(LineKind.H3) }
            MenuRow("Text", "T", selected = activeKind == LineKind.NORMAL) { onSelect(LineKind.NORMAL) }
            MenuRow("Pullquote", "❞", selected = activeKind == LineKind.PULLQUOTE) { onSelect(LineKind.PULLQUOTE) }
            // mono switches the badge glyph to a 12 sp monospace font instead of 14 sp syne.
            MenuRow("Code", "</>", selected = activeKind == LineKind.CODE, mono = true) { onSelect(LineKind.CODE) }
            Spacer(Modifier.height(10.dp))
        }
    }
}

/**
 * One sheet row: a 34 dp badge holding the glyph, the label, and a trailing check mark when
 * selected.
 */
@Composable
private fun MenuRow(label: String, glyph: String, selected: Boolean, mono: Boolean = false, onClick: () -> Unit) {
    // clickable comes before padding, so the touch target covers the padded area as well as the
    // content.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 22.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge background changes with selection, while the clip keeps its corners rounded at
        // 10 dp.
        Box(
            modifier = Modifier.size(34.dp).clip(RoundedCornerShape(10.dp))
                .background(if (selected) Color(0x1F00B386) else EditorPalette.chipSurface),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                glyph,
                style = TextStyle(
                    color = if (selected) EditorPalette.brand else EditorPalette.ink,
                    fontSize = if (mono) 12.sp else 14.sp, fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Normal,
                    fontFamily = if (mono) FontFamily.Monospace else syne,
                    textDecoration = TextDecoration.None,
                ),
            )
        }
        Spacer(Modifier.width(14.dp))
        // weight(1f) lets the label take all the remaining width, which pushes the check mark to
        // the row's end.
        Text(
            label,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = if (selected) EditorPalette.brand else EditorPalette.ink,
                fontFamily = syne, fontSize = 15.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            ),
        )
        // Nothing follows the label on unselected rows, so their labels simply extend to the edge.
        if (selected) Text("✓", style = TextStyle(color = EditorPalette.brand, fontSize = 15.sp, fontWeight = FontWeight.Bold))
    }
}

/** Lists matching stocks; tapping one hands it to [onPick]. */
@Composable
fun StockSuggestionBar(
    suggestions: List<StockOption>,
    onPick: (StockOption) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 16 dp horizontal padding comes before clip and background, so it acts as an outer
    // margin. The 8 dp vertical padding comes after them, so it is space inside the rounded panel.
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(EditorPalette.surface)
            .padding(vertical = 8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                "STOCKS",
                modifier = Modifier.weight(1f).padding(start = 12.dp),
                style = TextStyle(
                    color = EditorPalette.inkMuted,
                    fontFamily = syne,
                    fontWeight = FontWeight.Bold,
                    fontSize = 11.sp,
                ),
            )
            // The clip comes before clickable, so the tap ripple of the close button stays inside
            // the 30 dp circle.
            Box(
                modifier = Modifier.size(30.dp).clip(CircleShape).clickable(onClick = onDismiss),
                contentAlignment = Alignment.Center,
            ) {
                Text("✕", style = TextStyle(color = EditorPalette.inkMuted, fontSize = 13.sp))
            }
            Spacer(Modifier.width(4.dp))
        }
        // Rows appear in list order, and all of them are composed at once because this is a plain
        // Column, not a lazy list. An empty list shows only the header.
        suggestions.forEach { stock ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPick(stock) }
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stock.symbol, style = TextStyle(color = EditorPalette.ink, fontFamily = syne, fontWeight = FontWeight.Bold, fontSize = 14.sp))
                Spacer(Modifier.width(10.dp))
                Text(stock.name, modifier = Modifier.weight(1f), style = TextStyle(color = EditorPalette.inkMuted, fontFamily = syne, fontSize = 12.sp))
                // price is nullable. When it is null the row shows only symbol and name.
                stock.price?.let {
                    // The format uses grouping and two decimals in an English locale, so 1234.5
                    // shows as 1,234.50 whatever the device locale is.
                    Text(String.format(Locale.ENGLISH, "%,.2f", it), style = TextStyle(color = EditorPalette.inkMuted, fontFamily = FontFamily.Monospace, fontSize = 12.sp))
                }
            }
        }
    }
}

/** An editable table with add/delete row and column actions behind a small "•••" menu. */
@Composable
fun EditorTableBlock(
    table: RichTable,
    viewModel: RichArticleEditorViewModel,
) {
    // The open flag survives recomposition and belongs to this block alone, so each table has its
    // own menu state.
    var menuOpen by remember { mutableStateOf(false) }
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // Each cell or header edit is sent straight to the view model along with table.id. The row
        // and column indices are passed through exactly as ArticleTableBlock reports them.
        ArticleTableBlock(
            tableData = table.data,
            editable = true,
            onCellChanged = { row, col, v -> viewModel.updateTableCell(table.id, row, col, v) },
            onHeaderChanged = { col, v -> viewModel.updateTableHeader(table.id, col, v) },
        )
        // This button is declared after the table inside the same Box, so it draws over the
        // table's top-right corner.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 4.dp)
                .size(30.dp)
                .clip(CircleShape)
                .background(EditorPalette.chipSurface)
                .clickable { menuOpen = true },
            contentAlignment = Alignment.Center,
        ) {
            Text("•••", style = TextStyle(color = EditorPalette.inkMuted, fontSize = 11.sp, fontWeight = FontWeight.Bold))
        }
        // Tapping outside the menu or pressing back clears the flag. The action items below do not
        // reset it themselves.
        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }, containerColor = EditorPalette.surface) {
            // above and left choose which side of the insertion point the new row or column goes
            // on. Where that point lies is decided by the view model.
            TableAction("Add row above") { viewModel.addTableRow(table.id, above = true) }
            TableAction("Add row below") { viewModel.addTableRow(table.id, above = false) }
            TableAction("Add column left") { viewModel.addTableColumn(table.id, left = true) }
            TableAction("Add column right") { viewModel.addTableColumn(table.id, left = false) }
            HorizontalDivider(color = EditorPalette.hairline)
            // Both delete items pass only the table id. They are disabled when just one row or one
            // header column remains, so this menu cannot empty the table.
            TableAction("Delete row", enabled = table.data.rows.size > 1) { viewModel.deleteTableRow(table.id) }
            TableAction("Delete column", enabled = table.data.headers.size > 1) { viewModel.deleteTableColumn(table.id) }
            HorizontalDivider(color = EditorPalette.hairline)
            // This removes the whole block by id, not just its contents.
            TableAction("Delete table") { viewModel.removeBlock(table.id) }
        }
    }
}

/**
 * One menu entry. When enabled is false, the text is dimmed and DropdownMenuItem ignores taps.
 */
@Composable
private fun TableAction(label: String, enabled: Boolean = true, onClick: () -> Unit) {
    DropdownMenuItem(
        text = { Text(label, style = TextStyle(color = if (enabled) EditorPalette.ink else EditorPalette.disabled, fontFamily = syne, fontSize = 14.sp)) },
        onClick = onClick,
        enabled = enabled,
    )
}

/** A full-width image slot with a remove affordance. */
@Composable
fun EditorImageBlock(image: RichImage, onRemove: () -> Unit) {
    // The clip comes before background, so the chipSurface fill shows with rounded corners while
    // the image loads or if it fails.
    Box(
        Modifier.fillMaxWidth().padding(vertical = 6.dp).clip(RoundedCornerShape(14.dp)).background(EditorPalette.chipSurface),
        contentAlignment = Alignment.TopStart,
    ) {
        // The fixed 200 dp height with Crop scales the image to fill the slot and trims any
        // overflow. A null contentDescription means accessibility services skip the image.
        AsyncImage(model = image.uri, contentDescription = null, modifier = Modifier.fillMaxWidth().height(200.dp), contentScale = ContentScale.Crop)
        // The remove button is aligned to the top-right and drawn after the image, so it sits on
        // top of it. It only calls onRemove and leaves the removal to the caller.
        Box(
            modifier = Modifier.align(Alignment.TopEnd).padding(8.dp).size(30.dp).clip(CircleShape).background(Color(0x99000000)).clickable(onClick = onRemove),
            contentAlignment = Alignment.Center,
        ) { Text("✕", style = TextStyle(color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)) }
    }
}
