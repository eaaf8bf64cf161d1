/*
 * Runs the chat-dock composer: a draft field shown through a visual transformation of its parsed
 * chat markdown, an `@` mention dropdown of instruments, an optional attached table, action
 * buttons and send. EvrivikComposer keeps the draft either in a caller-held RichTextEditorState or
 * in its own remembered state. Every edit, mention pick and send writes through one setter. Each
 * recomposition re-parses the text, finds the mention ending at the cursor with
 * extractMentionQuery and filters up to five instruments for the dropdown. Both table editors
 * never edit in place: each change hands the caller a whole new copy of the table with only the
 * touched cell or row replaced.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material.icons.outlined.InsertChart
import androidx.compose.material.icons.outlined.Poll
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.StockOption
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/** The grey of the composer's secondary icons. */
internal val IconGrey = Color(0xFF64748B)

/** A round icon button of the composer. */
@Composable
internal fun ComposerIconButton(icon: ImageVector, contentDescription: String, onClick: () -> Unit, tint: Color = IconGrey, size: Dp = 36.dp) {
    // The icon is drawn at 55% of the button size, so the default 36dp button holds a 19.8dp icon.
    IconButton(onClick = onClick, modifier = Modifier.size(size)) {
        Icon(icon, contentDescription = contentDescription, tint = tint, modifier = Modifier.size(size * 0.55f))
    }
}

/**
 * The mention being typed just before [cursor]: the index of its `@` and the query after it, or
 * null when the cursor is not in a mention.
 */
internal fun extractMentionQuery(text: String, cursor: Int): Pair<Int, String>? {
    // The cursor is clamped so that take never gets a negative count. A cursor past the end takes
    // the whole text.
    val before = text.take(cursor.coerceIn(0, text.length))
    // Only the last `@` before the cursor counts; earlier ones are ignored even if they were
    // mentions.
    val at = before.lastIndexOf('@')
    // The `@` must start the text or follow whitespace, so "a@b" is not a mention while "hi @b"
    // is.
    if (at < 0 || (at > 0 && !before[at - 1].isWhitespace())) return null
    val query = before.substring(at + 1)
    // The query is everything from after the `@` up to the cursor. It is rejected if longer than
    // 20 characters or if it holds whitespace. For "hi @REL" with the cursor at 7 this gives 3 to
    // "REL"; for "@REL x" with the cursor at the end it gives null. A bare "@" yields an empty
    // query, which is accepted.
    return if (query.length <= 20 && query.none { it.isWhitespace() }) at to query else null
}

/** The instruments whose symbol or name starts with [query], at most five. */
internal fun mentionMatches(stocks: List<StockOption>, query: String): List<StockOption> =
    stocks.filter { it.symbol.startsWith(query, ignoreCase = true) || it.name.startsWith(query, ignoreCase = true) }.take(5)

/** The chip token a picked instrument leaves in the post. */
internal fun stockMentionToken(stock: StockOption): String = "[Stock: ${stock.symbol}] "

/** The instruments matching a mention, to pick one. */
@Composable
internal fun StockMentionDropdown(matches: List<StockOption>, onSelect: (StockOption) -> Unit) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(bgSurface).border(1.dp, strokeSoft, RoundedCornerShape(10.dp))) {
        // One row per match, in list order. Picking only reports the stock. The list goes away
        // once the caller's text no longer holds a mention query.
        matches.forEach { stock ->
            Row(Modifier.fillMaxWidth().clickable { onSelect(stock) }.padding(horizontal = 12.dp, vertical = 8.dp)) {
                // The fixed 96dp symbol column keeps the names aligned whatever the symbol length.
                Text(stock.symbol, style = TextStyle(color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold), modifier = Modifier.width(96.dp))
                Text(stock.name, style = TextStyle(color = textSub, fontSize = 12.sp), maxLines = 1)
            }
        }
    }
}

/** A table being written: its cells edited in place, rows and columns added, or the table removed. */
@Composable
internal fun WysiwygTableEditor(
    tableData: WysiwygTableData,
    onTableChange: (WysiwygTableData) -> Unit,
    onDelete: () -> Unit,
    isActive: Boolean,
    onActivate: () -> Unit,
) {
    // The whole table is clickable to activate it. The border turns the primary blue while it is
    // active.
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).border(1.dp, if (isActive) bluePrimary else strokeSoft, RoundedCornerShape(8.dp))
            .clickable(onClick = onActivate).padding(6.dp),
    ) {
        tableData.rows.forEachIndexed { r, row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Each cell's change handler captures its own r and c. It rebuilds only row r, and
                // within it only cell c; every other row is reused as is.
                row.cells.forEachIndexed { c, cell ->
                    BasicTextField(
                        value = cell,
                        onValueChange = { text ->
                            onTableChange(tableData.copy(rows = tableData.rows.mapIndexed { i, rr -> if (i != r) rr else rr.copy(cells = rr.cells.mapIndexed { j, v -> if (j == c) text else v }) }))
                        },
                        textStyle = TextStyle(color = textPrimary, fontSize = 13.sp, fontWeight = if (row.isHighlighted) FontWeight.Bold else FontWeight.Normal),
                        modifier = Modifier.weight(1f).border(0.5.dp, strokeSoft).padding(4.dp),
                    )
                }
            }
        }
        // The row, column and remove controls appear only while the table is active.
        if (isActive) {
            Row {
                // A new row gets tableData.columnCount empty cells and is appended at the bottom.
                TextButton(onClick = { onTableChange(tableData.copy(rows = tableData.rows + WysiwygRow(List(tableData.columnCount) { "" }))) }) { Text("+ Row") }
                // A new column appends one empty cell to every existing row, so rows that were
                // equal length stay so.
                TextButton(onClick = { onTableChange(tableData.copy(rows = tableData.rows.map { it.copy(cells = it.cells + "") })) }) { Text("+ Column") }
                TextButton(onClick = onDelete) { Text("Remove") }
            }
        }
    }
}

/** A table block of the rich composer: headers and cells edited in place, rows added, the table removed. */
@Composable
internal fun InteractiveTableEditor(
    table: EditableTableData,
    onChange: (EditableTableData) -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Headers are drawn as row 0 ahead of the data rows, so a data row's index in table.rows is r
    // - 1.
    Column(modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).border(1.dp, strokeSoft, RoundedCornerShape(8.dp)).padding(6.dp)) {
        (listOf(table.headers) + table.rows).forEachIndexed { r, cells ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // The header count fixes the columns. A shorter data row shows blanks through
                // getOrElse. Editing a data row rebuilds it to exactly headers.size cells, padding
                // with "" and dropping extras. For example, with three headers and row ["a"],
                // typing "x" in column 2 gives ["a", "", "x"].
                table.headers.indices.forEach { c ->
                    BasicTextField(
                        value = cells.getOrElse(c) { "" },
                        onValueChange = { text ->
                            onChange(
                                if (r == 0) table.copy(headers = table.headers.mapIndexed { j, v -> if (j == c) text else v })
                                else table.copy(rows = table.rows.mapIndexed { i, row -> if (i != r - 1) row else table.headers.indices.map { j -> if (j == c) text else row.getOrElse(j) { "" } } })
                            )
                        },
                        textStyle = TextStyle(color = textPrimary, fontSize = 13.sp, fontWeight = if (r == 0) FontWeight.Bold else FontWeight.Normal),
                        modifier = Modifier.weight(1f).border(0.5.dp, strokeSoft).padding(4.dp),
                    )
                }
            }
        }
        Row {
            // A new row has one empty cell per header, matching the column count used when
            // drawing.
            TextButton(onClick = { onChange(table.copy(rows = table.rows + listOf(table.headers.map { "" }))) }) { Text("+ Row") }
            TextButton(onClick = onDelete) { Text("Remove table") }
        }
    }
}

/**
 * The dock's composer: the draft (chat markdown, shown styled), `@` mentions, an attached table,
 * the attachment, chart, poll and study buttons, expand to the rich editor, collapse and send.
 */
@Composable
internal fun EvrivikComposer(
    onSendMessage: (FormattedMessage) -> Unit,
    onAttachChart: () -> Unit,
    mentionStocks: List<StockOption>,
    editorState: RichTextEditorState?,
    onEditorStateChange: ((RichTextEditorState) -> Unit)?,
    activeTable: WysiwygTableData?,
    onTableChange: ((WysiwygTableData) -> Unit)?,
    onExpandClick: (() -> Unit)?,
    onAttachClick: (() -> Unit)?,
    onPollClick: () -> Unit,
    onTradeIdeaClick: () -> Unit,
    hasPendingAttachment: Boolean,
    onClose: () -> Unit,
) {
    // Without a caller-held state the draft lives here.
    val localState = remember {
        // The local draft starts empty, with no active formats, the toolbar hidden and a blank
        // title.
        mutableStateOf(RichTextEditorState(textFieldValue = TextFieldValue(""), activeFormats = emptySet(), isToolbarVisible = false, titleText = ""))
    }
    // Reads and writes are chosen separately. The caller's state is read only when editorState is
    // non-null and written only when onEditorStateChange is non-null, so a caller passes both or
    // neither.
    val state = editorState ?: localState.value
    val setState: (RichTextEditorState) -> Unit = onEditorStateChange ?: { localState.value = it }
    // The emoji flag is only handed to EvrivikExpandButton. richMode opens the article editor
    // below and hides the expand button.
    val emojiPanelVisible = remember { mutableStateOf(false) }
    val richMode = remember { mutableStateOf(false) }
    val value = state.textFieldValue
    // The text is parsed once per recomposition. The same result drives the visual transformation
    // and the plain text sent.
    val parsed = parseRichText(value.text)
    // The mention is looked up at selection.min, the caret or the start of a selection.
    val mention = extractMentionQuery(value.text, value.selection.min)
    // A bare "@" gives an empty query, which every symbol starts with, so the first five
    // instruments show.
    val matches = mention?.let { mentionMatches(mentionStocks, it.second) }.orEmpty()
    // Send is enabled by non-blank text, a pending attachment or any attached table, even one with
    // no rows.
    val canSend = value.text.isNotBlank() || hasPendingAttachment || activeTable != null
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(bgSurface).border(1.dp, strokeSoft, RoundedCornerShape(16.dp)).padding(8.dp)) {
        if (matches.isNotEmpty()) {
            // Picking a stock replaces the text from the `@` to the caret with its token. For "buy
            // @IN now" with the caret at 7, the pick becomes "buy [Stock: INFY]  now". The caret
            // moves to 4 + 14 = 18, just after the token's trailing space. Only the field value
            // changes; active formats and title are kept.
            StockMentionDropdown(matches) { stock ->
                val caret = value.selection.start.coerceAtLeast(mention!!.first)
                val at = mention.first
                val text = value.text.substring(0, at) + stockMentionToken(stock) + value.text.substring(caret)
                val cursor = at + stockMentionToken(stock).length
                setState(state.copy(textFieldValue = TextFieldValue(text, TextRange(cursor))))
            }
        }
        // The attached table is always drawn active and activation does nothing. Remove hands the
        // caller a table with no rows rather than clearing it; that empty table still enables send
        // but adds nothing to the markdown.
        activeTable?.let { table ->
            WysiwygTableEditor(table, { onTableChange?.invoke(it) }, { onTableChange?.invoke(WysiwygTableData(rows = emptyList())) }, true, {})
        }
        // Every edit recomputes the active formats from a fresh parse of the new text at its new
        // selection.
        BasicTextField(
            value = value,
            onValueChange = { next -> setState(state.copy(textFieldValue = next, activeFormats = computeActiveFormats(parseRichText(next.text), next.selection))) },
            textStyle = TextStyle(color = textPrimary, fontSize = 15.sp, fontFamily = plusJakartaSans),
            visualTransformation = EvrivikVisualTransformation(parsed),
            cursorBrush = SolidColor(bluePrimary),
            modifier = Modifier.fillMaxWidth().heightIn(min = 40.dp, max = 160.dp).padding(horizontal = 6.dp, vertical = 8.dp),
            decorationBox = { inner ->
                if (value.text.isEmpty()) Text("Message the desk…", style = TextStyle(color = textMuted, fontSize = 15.sp))
                inner()
            },
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            AnimatedVisibility(visible = true) { with(EvrivikCollapseIcon(onClose)) { Content() } }
            // The attach button appears only when the caller gives an attach action.
            onAttachClick?.let { ComposerIconButton(Icons.Outlined.AddCircleOutline, "Attach", it) }
            ComposerIconButton(Icons.Outlined.InsertChart, "Attach chart", onAttachChart)
            ComposerIconButton(Icons.Outlined.Poll, "Poll", onPollClick)
            ComposerIconButton(Icons.Outlined.TrendingUp, "Post a study", onTradeIdeaClick)
            Spacer(Modifier.weight(1f))
            // EvrivikExpandButton receives the expand action and both flags so it can set them
            // itself. It is hidden while richMode is true.
            AnimatedVisibility(visible = !richMode.value) { with(EvrivikExpandButton(onExpandClick, emojiPanelVisible, richMode)) { Content() } }
            Spacer(Modifier.width(6.dp))
            // Send joins the non-blank text and the markdown of a non-empty table with a blank
            // line, so "hi" plus a table gives "hi\n\n" followed by the table. The plain text
            // comes from the parsed display and the title from the state. Afterwards only the text
            // and formats are cleared: the title and the attached table stay.
            IconButton(
                onClick = {
                    val markdown = listOfNotNull(value.text.takeIf { it.isNotBlank() }, activeTable?.takeIf { it.rows.isNotEmpty() }?.toMarkdown())
                        .joinToString("\n\n")
                    onSendMessage(FormattedMessage(markdown = markdown, plainText = parsed.display.text, title = state.titleText))
                    setState(state.copy(textFieldValue = TextFieldValue(""), activeFormats = emptySet()))
                },
                enabled = canSend,
                modifier = Modifier.size(40.dp).clip(CircleShape).background(if (canSend) bluePrimary else strokeSoft),
            ) { Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Send", tint = Color.White) }
        }
        // Without a caller's expand action, the draft opens in the full-screen article editor.
        if (richMode.value) {
            // The article editor starts from the current text. Its tables are passed on only when
            // non-null. Its send goes to the same onSendMessage and also clears the compact draft.
            // Closing it just turns richMode off.
            ArticleExpandedEditor(
                initialText = value.text,
                mentionStocks = mentionStocks,
                onUploadImage = null,
                onTableChange = { table -> table?.let { onTableChange?.invoke(it) } },
                onClose = { richMode.value = false },
                onSend = { message ->
                    onSendMessage(message)
                    setState(state.copy(textFieldValue = TextFieldValue(""), activeFormats = emptySet()))
                },
            )
        }
    }
}
