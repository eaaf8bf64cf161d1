/*
 * Shows a modal form for choosing a table title, column and row counts and header names, then
 * builds a TableData of empty cells and passes it to onInsert. NewTableDialog keeps the raw text
 * of every input in remembered state and recomputes the counts from it on each recomposition, so
 * unusable input falls back to defaults instead of failing. DialogField draws each labelled
 * single-line input. Tapping outside, pressing back or tapping Cancel calls onDismiss, while
 * Insert Table only calls onInsert and leaves closing the dialog to the caller.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/** New-table dialog. Returns a [TableData] via [onInsert]. */
@Composable
fun NewTableDialog(
    onDismiss: () -> Unit,
    onInsert: (TableData) -> Unit,
) {
    // The counts are held as raw text so a field can be empty while the user types, and the
    // numbers used for building the table are derived below.
    var title by remember { mutableStateOf("") }
    var columnsText by remember { mutableStateOf("3") }
    var rowsText by remember { mutableStateOf("2") }
    // There are five slots, one for each possible column, matching the column maximum of 5 so
    // headers[i] stays in range. Text in slots beyond the current count is kept and shows up again
    // if the count is raised.
    val headers = remember { mutableStateListOf("", "", "", "", "") }

    // Empty or non-numeric text falls back to the default, and parsed values are clamped. For
    // example, "0" gives 1 column, "" gives 3 columns, "45" gives 20 rows and "" gives 2 rows.
    val columns = columnsText.toIntOrNull()?.coerceIn(1, 5) ?: 3
    val rows = rowsText.toIntOrNull()?.coerceIn(1, 20) ?: 2

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(18.dp),
        ) {
            Text(
                "New Table",
                style = TextStyle(Color(0xFF0D1117), 18.sp, FontWeight.Bold, fontFamily = plusJakartaSans),
            )
            Spacer(Modifier.height(14.dp))

            DialogField("Table title (optional)", title, { title = it })
            Spacer(Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Box(Modifier.weight(1f)) {
                    // Only the first digit of the new text is kept. Typing "7" after "3" gives
                    // "37", which is cut back to "3", so the old digit has to be deleted before a
                    // new count can be entered.
                    DialogField(
                        "Columns (1\u20135)", columnsText,
                        { columnsText = it.filter { c -> c.isDigit() }.take(1) },
                    )
                }
                Box(Modifier.weight(1f)) {
                    // Up to two digits are kept. Values above 20, such as "99", stay visible in
                    // the field but are clamped to 20 when the table is built.
                    DialogField(
                        "Rows (1\u201320)", rowsText,
                        { rowsText = it.filter { c -> c.isDigit() }.take(2) },
                    )
                }
            }

            Spacer(Modifier.height(14.dp))
            Text(
                "Column headers",
                style = TextStyle(Color(0xFF6B7280), 13.sp, FontWeight.SemiBold, fontFamily = plusJakartaSans),
            )
            Spacer(Modifier.height(6.dp))
            // One header field is shown for each column in the current clamped count.
            for (i in 0 until columns) {
                DialogField(
                    "Header ${i + 1}", headers[i], { newValue -> headers[i] = newValue },
                )
                if (i < columns - 1) Spacer(Modifier.height(8.dp))
            }

            Spacer(Modifier.height(18.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(46.dp)
                        .clip(RoundedCornerShape(23.dp))
                        .background(Color(0xFFF0F3FF))
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        "Cancel",
                        style = TextStyle(Color(0xFF6B7280), 14.sp, FontWeight.SemiBold, fontFamily = plusJakartaSans),
                    )
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(46.dp)
                        .clip(RoundedCornerShape(23.dp))
                        .background(Color(0xFF7C3AED))
                        .clickable {
                            // Only the first `columns` slots are used. A blank or whitespace-only
                            // header becomes a 1-based default, so an empty second header gives
                            // "Column 2".
                            val headerList = (0 until columns).map { i ->
                                headers[i].ifBlank { "Column ${i + 1}" }
                            }
                            // Every body cell starts as an empty string, so 2 rows by 3 columns
                            // gives two lists of three "" values each.
                            val rowList = List(rows) { List(columns) { "" } }
                            // The title is trimmed, so a title of only spaces is sent as an empty
                            // string.
                            onInsert(TableData(title.trim(), headerList, rowList))
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        "Insert Table",
                        style = TextStyle(Color.White, 14.sp, FontWeight.Bold, fontFamily = plusJakartaSans),
                    )
                }
            }
        }
    }
}

/**
 * Puts a small label above a full-width single-line text field. Passing numeric as true switches
 * to a number keyboard, and otherwise the default keyboard options are used.
 */
@Composable
private fun DialogField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    numeric: Boolean = false,
) {
    Column {
        Text(
            label,
            style = TextStyle(Color(0xFF9CA3AF), 12.sp, fontFamily = plusJakartaSans),
        )
        Spacer(Modifier.height(4.dp))
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFFF9FAFB))
                .padding(horizontal = 12.dp, vertical = 10.dp),
            textStyle = TextStyle(Color(0xFF0D1117), 15.sp, fontFamily = plusJakartaSans),
            keyboardOptions = if (numeric) KeyboardOptions(keyboardType = KeyboardType.Number)
            else KeyboardOptions.Default,
            singleLine = true,
            cursorBrush = SolidColor(Color(0xFF00B386)),
        )
    }
}
