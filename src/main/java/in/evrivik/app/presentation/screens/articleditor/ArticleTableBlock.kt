/*
 * Renders an article table as a Compose block: an optional title, then a horizontally scrollable
 * grid with one header row and one row per entry of tableData.rows, each cell drawn by TableCell
 * at a fixed 150 by 44 dp. ArticleTableBlock does not change tableData. Each cell gets a closure
 * that captures its row and column indices, so an edit is reported upward through onHeaderChanged
 * or onCellChanged, and the caller is expected to pass back updated data. TableCell either shows
 * read-only text or, when editable, keeps its own TextFieldValue that is resynced whenever the
 * incoming text changes.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

@Composable
fun ArticleTableBlock(
    tableData: TableData,
    editable: Boolean = false,
    onCellChanged: ((rowIndex: Int, cellIndex: Int, content: String) -> Unit)? = null,
    onHeaderChanged: ((cellIndex: Int, content: String) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The data-row column count follows the header count, with a floor of 1. If there are no
    // headers, the header row draws nothing, yet each data row still shows one cell: a row
    // ["a","b"] renders only "a".
    val numCols = tableData.headers.size.coerceAtLeast(1)
    val emptyColor = Color(0xFFD1D5DB)
    val borderColor = Color(0xFFE2E8F0)
    val headerBg = Color(0xFFF1F5F9)
    val textColor = Color(0xFF0D1117)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Optional title
        if (tableData.title.isNotBlank()) {
            Text(
                text = tableData.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = textColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = plusJakartaSans
                )
            )
        }

        // Table — full width, horizontal scroll for many columns
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, borderColor, RoundedCornerShape(12.dp))
        ) {
            // Total width is numCols times 150 dp, so four columns need 600 dp and can exceed the
            // screen. The header and data rows sit in one inner Column under this scrolling Row so
            // they scroll together and their columns stay aligned.
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.horizontalScroll(rememberScrollState())
            ) {
                Column {
                    // Header row
                    androidx.compose.foundation.layout.Row(
                        modifier = Modifier.background(headerBg)
                    ) {
                        // isLast is true only for the final header, so that cell skips its
                        // right-hand divider and the rounded outer border closes the row.
                        tableData.headers.forEachIndexed { idx, header ->
                            val isLast = idx == tableData.headers.lastIndex
                            TableCell(
                                text = header,
                                editable = editable,
                                isHeader = true,
                                isLast = isLast,
                                onTextChanged = { newText ->
                                    onHeaderChanged?.invoke(idx, newText)
                                }
                            )
                        }
                    }

                    // Data rows
                    tableData.rows.forEachIndexed { rowIdx, row ->
                        androidx.compose.foundation.layout.Row(
                            modifier = Modifier.background(Color.White)
                        ) {
                            // Cells are counted from numCols rather than from the row's own size.
                            // With 3 headers, a row ["x"] renders "x", "", "", and a 5-cell row
                            // shows only its first three. Editing a padded cell still reports its
                            // colIdx, which can be past the end of that row's list.
                            for (colIdx in 0 until numCols) {
                                val cellText = row.getOrElse(colIdx) { "" }
                                val isLastCol = colIdx == numCols - 1
                                TableCell(
                                    text = cellText,
                                    editable = editable,
                                    isHeader = false,
                                    isLast = isLastCol,
                                    onTextChanged = { newText ->
                                        onCellChanged?.invoke(rowIdx, colIdx, newText)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one grid cell of fixed size with its dividers painted behind the content. The cell shows
 * either a single-line editor or up to two lines of plain text.
 */
@Composable
private fun TableCell(
    text: String,
    editable: Boolean,
    isHeader: Boolean,
    isLast: Boolean,
    onTextChanged: (String) -> Unit
) {
    val borderColor = Color(0xFFE2E8F0)
    val divider = Color(0xFFE9EEF5)
    val textColor = Color(0xFF0D1117)

    val cellStyle = TextStyle(
        color = textColor,
        fontSize = 14.sp,
        fontWeight = if (isHeader) FontWeight.SemiBold else FontWeight.Normal,
        fontFamily = plusJakartaSans,
        textAlign = TextAlign.Start
    )

    Box(
        modifier = Modifier
            .width(150.dp)
            .height(44.dp)
            .drawBehind {
                // Right border (vertical divider between cells)
                if (!isLast) {
                    // Each divider is inset by half its 1 dp stroke so the whole line falls inside
                    // the cell's bounds and is not clipped at the edge. The bottom divider has no
                    // isLast check, so every row, including the last, draws one.
                    drawLine(
                        color = borderColor,
                        start = Offset(size.width - 0.5.dp.toPx(), 0f),
                        end = Offset(size.width - 0.5.dp.toPx(), size.height),
                        strokeWidth = 1.dp.toPx()
                    )
                }
                // Bottom border (horizontal divider between rows)
                drawLine(
                    color = divider,
                    start = Offset(0f, size.height - 0.5.dp.toPx()),
                    end = Offset(size.width, size.height - 0.5.dp.toPx()),
                    strokeWidth = 1.dp.toPx()
                )
            },
        contentAlignment = Alignment.CenterStart
    ) {
        if (editable) {
            // The state is remembered without a key, so the cursor and selection survive
            // recomposition. The initial value places a collapsed cursor at the end of the text.
            val tfv = remember {
                mutableStateOf(TextFieldValue(text, TextRange(text.length)))
            }
            // Sync external text changes into the field state
            LaunchedEffect(text) {
                // This runs again whenever the parent passes a different text. The comparison
                // skips the reset when the new text only echoes what the user just typed, so the
                // cursor is not pushed to the end on every keystroke.
                if (text != tfv.value.text) {
                    tfv.value = TextFieldValue(text, TextRange(text.length))
                }
            }
            // onValueChange stores every value locally, including cursor-only moves. It calls
            // onTextChanged only when the text differs from the last text the parent supplied, so
            // selection changes do not trigger callbacks. singleLine keeps Enter from adding line
            // breaks to the cell.
            BasicTextField(
                value = tfv.value,
                onValueChange = { value ->
                    tfv.value = value
                    if (value.text != text) onTextChanged(value.text)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                textStyle = cellStyle,
                singleLine = true,
                cursorBrush = SolidColor(Color(0xFF00B386))
            )
        } else {
            // In read-only mode the text wraps to at most two lines inside the fixed 44 dp height.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                maxLines = 2,
                style = cellStyle
            )
        }
    }
}
