/*
 * Holds the full-screen article composer and the helpers that its body and chip rows call.
 * ArticleExpandedEditor keeps all editor state in remembered Compose state: the title, an ordered
 * list of sections, the undo and redo stacks, the focus requesters, the mention slot and the
 * dialog flags. It hands that state to ArticleExpandedEditorBody, which draws it and edits it in
 * place. Every structural change calls recordUndo before it changes anything, so each saved step
 * holds the state from before that change, and restore swaps steps between the two stacks. Dates,
 * links and chips go in by editing the shared section list by index, focus moves are launched in a
 * coroutine, and sending flattens the sections through articleMarkdown.
 */
package `in`.evrivik.app.presentation.screens.community

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Redo
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.TableChart
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import `in`.evrivik.app.data.models.StockOption
import `in`.evrivik.app.presentation.theme.textMuted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Edits within this window count as one undo step. */
private const val UNDO_MERGE_MS = 1_000L

/**
 * Saves the title and sections for undo, unless the last save is under a second old and [force]
 * is false; a new step clears the redo history.
 */
internal fun recordUndo(
    undoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    sections: SnapshotStateList<ArticleSectionItem>,
    redoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    lastSnapshotTime: MutableState<Long>,
    titleText: MutableState<String>,
    force: Boolean = false,
) {
    // Wall-clock milliseconds. lastSnapshotTime starts at 0, so the first call in a session always
    // saves a step.
    val now = System.currentTimeMillis()
    // Example: a step saved at 10000 ms followed by an edit at 10600 ms gives 600 < 1000, so the
    // edit returns here and joins the earlier step. An edit at 11200 ms saves a new one.
    // Structural changes pass force, so each of them always starts a step of its own.
    if (!force && now - lastSnapshotTime.value < UNDO_MERGE_MS) return
    // toList copies the list itself, so later adds, removes and replacements on sections leave the
    // saved step as it was.
    undoStack.add(ArticleEditorMultiSnapshot(titleText.value, sections.toList()))
    // Redo is emptied only when a step is actually saved. Edits merged into the current window
    // leave the redo history as it is.
    redoStack.clear()
    // The time is stamped only when a step is saved. The window is therefore measured from the
    // start of the step, not from the latest keystroke, and steady typing still saves a new step
    // about once a second.
    lastSnapshotTime.value = now
}

/** The focus requester of section [id], made on first use. */
internal fun getFocusRequester(focusRequesters: Map<String, FocusRequester>, id: String): FocusRequester =
    (focusRequesters as MutableMap<String, FocusRequester>).getOrPut(id) { FocusRequester() }

/**
 * Receiver form of getFocusRequester. It uses the same map, so both calls return the same
 * requester for a given id.
 */
internal fun Map<String, FocusRequester>.articleExpandedEditorFocusRequester(id: String): FocusRequester = getFocusRequester(this, id)

/** A line that starts a bullet or numbered list. */
private val listLine = Regex("^(- |• |\\d+\\. )")

/** Whether [text] begins as a list. */
internal fun isListBlock(text: String): Boolean = listLine.containsMatchIn(text)

/** [style] with the hanging indent of a list. */
internal fun withListIndent(style: TextStyle): TextStyle = style.copy(textIndent = TextIndent(firstLine = 0.sp, restLine = 14.sp))

/**
 * A new line typed after a list line continues the list (the next number, or another bullet); a
 * new line after an empty list item ends the list.
 */
internal fun handleComposerTextChange(old: TextFieldValue, new: TextFieldValue): TextFieldValue {
    // After a typed character, the caret sits just past that character.
    val caret = new.selection.start
    // Only a single character inserted just before the caret counts here, and that character must
    // be a new line. Pastes, deletions and any other edits fall through and are returned
    // unchanged.
    val typedNewline = new.text.length == old.text.length + 1 && caret > 0 && new.text[caret - 1] == '\n'
    if (!typedNewline) return new
    // Starting the search at caret - 2 skips the new line that was just typed. If no earlier new
    // line exists, lastIndexOf gives -1 and the line starts at 0.
    val lineStart = new.text.lastIndexOf('\n', caret - 2) + 1
    // The line that was just finished, without its new line.
    val previous = new.text.substring(lineStart, caret - 1)
    // A line with no bullet or number marker keeps the edit exactly as typed.
    val prefix = listLine.find(previous)?.value ?: return new
    if (previous == prefix) {
        // An empty item: drop its marker and the new line.
        val text = new.text.removeRange(lineStart, caret)
        // Example: text "2. \n" with caret 4 gives lineStart 0. The range 0 to 4 is removed, which
        // drops both the marker and the new line, and the caret goes back to 0.
        return TextFieldValue(text, TextRange(lineStart))
    }
    // Example: "12. " trims to "12" and becomes "13. ". "- " trims to "-", which is not a number,
    // so the same bullet is reused as it stands.
    val next = prefix.trimEnd('.', ' ').toIntOrNull()?.let { "${it + 1}. " } ?: prefix
    // Example: "1. a" followed by Enter gives "1. a\n" with caret 5. The result is "1. a\n2. "
    // with the caret at 5 + 3 = 8, right after the new marker.
    val text = new.text.substring(0, caret) + next + new.text.substring(caret)
    return TextFieldValue(text, TextRange(caret + next.length))
}

/** Removes chip [id] and puts the caret back in the paragraph before it. */
internal fun removeChip(
    sections: SnapshotStateList<ArticleSectionItem>,
    coroutineScope: CoroutineScope,
    undoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    redoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    lastSnapshotTime: MutableState<Long>,
    titleText: MutableState<String>,
    activeSectionId: MutableState<String?>,
    focusRequesters: Map<String, FocusRequester>,
    id: String,
) {
    // The chip is found by id because positions shift as sections are added and removed.
    val index = sections.indexOfFirst { it.id == id }
    if (index == -1) return
    // Forced, so removing a chip is always a separate undo step, even right after typing.
    recordUndo(undoStack, sections, redoStack, lastSnapshotTime, titleText, true)
    sections.removeAt(index)
    // After the removal, index points at whatever followed the chip, so index - 1 is the section
    // before it. A chip at position 0, or a chip after a table or image, returns here and leaves
    // focus and the active section unchanged.
    val previous = sections.getOrNull(index - 1)?.takeIf { it.type == ArticleSectionType.PARAGRAPH } ?: return
    activeSectionId.value = previous.id
    // The focus request is launched rather than run inline. runCatching absorbs the exception that
    // requestFocus throws when the paragraph's field is not attached.
    coroutineScope.launch { runCatching { getFocusRequester(focusRequesters, previous.id).requestFocus() } }
}

/** Sizes an inline paragraph field to its text, so it sits beside chips on one line. */
internal fun Modifier.inlineTextFieldWidth(text: String, textMeasurer: TextMeasurer, textStyle: TextStyle, density: Density): Modifier {
    // An empty field is measured as one space, so it keeps a small width instead of collapsing to
    // zero.
    val px = textMeasurer.measure(text.ifEmpty { " " }, textStyle).size.width
    // The pixel width is converted to dp with the current density. The extra 8.dp gives the field
    // slack beyond the measured text.
    return width(with(density) { px.toDp() } + 8.dp)
}

/** The decoration of an inline paragraph: a hint while the whole chip row is empty text. */
internal fun ArticleExpandedEditorDecoration(
    item: ArticleSectionItem,
    group: List<ArticleSectionItem>,
): @Composable (@Composable () -> Unit) -> Unit = { inner ->
    Box {
        // Every empty paragraph in the row shows the hint while no paragraph in the row has text.
        // Typing in any one of them hides all the hints in that row.
        if (item.tfv.text.isEmpty() && group.none { it.type == ArticleSectionType.PARAGRAPH && it.tfv.text.isNotEmpty() }) {
            Text("…", style = TextStyle(color = textMuted, fontSize = 15.sp))
        }
        // The field is composed after the hint, so it is drawn over the hint in the same box.
        inner()
    }
}

/** The chips and inline paragraphs of one chip row. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.InlineChipGroupContent(
    group: List<ArticleSectionItem>,
    textMeasurer: TextMeasurer,
    density: Density,
    sections: SnapshotStateList<ArticleSectionItem>,
    coroutineScope: CoroutineScope,
    undoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    redoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    lastSnapshotTime: MutableState<Long>,
    titleText: MutableState<String>,
    activeSectionId: MutableState<String?>,
    focusRequesters: Map<String, FocusRequester>,
    activeMentionSectionId: MutableState<String?>,
    activeMentionAtIndex: MutableState<Int>,
    activeMentionQuery: MutableState<String?>,
) {
    // The row content comes from an ArticleExpandedEditorFlowRowContent built from the same state
    // holders. Its Content runs with that object as the receiver, inside this FlowRowScope.
    with(
        ArticleExpandedEditorFlowRowContent(
            group, textMeasurer, density, sections, coroutineScope, undoStack, redoStack, lastSnapshotTime, titleText,
            activeSectionId, focusRequesters, activeMentionSectionId, activeMentionAtIndex, activeMentionQuery,
        )
    ) { Content() }
}

/** Inserts a date chip, with an inline paragraph after it, after the active section. */
internal fun insertDateToken(
    sections: SnapshotStateList<ArticleSectionItem>,
    coroutineScope: CoroutineScope,
    undoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    redoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    lastSnapshotTime: MutableState<Long>,
    titleText: MutableState<String>,
    activeSectionId: MutableState<String?>,
    focusRequesters: Map<String, FocusRequester>,
    dateStr: String,
) {
    // Saved before the insert and forced, so a single undo removes the chip and its paragraph
    // together.
    recordUndo(undoStack, sections, redoStack, lastSnapshotTime, titleText, true)
    // Example: an active section at index 2 puts the chip at 3 and its paragraph at 4. When no
    // section has the active id, both go at the end.
    val at = sections.indexOfFirst { it.id == activeSectionId.value }.let { if (it == -1) sections.size else it + 1 }
    val chip = ArticleSectionItem(type = ArticleSectionType.DATE_CHIP, dateString = dateStr)
    // The inline flag makes the body group this paragraph into the chip's row instead of drawing
    // it as a standalone block.
    val after = ArticleSectionItem(type = ArticleSectionType.PARAGRAPH, isInlineWithChip = true)
    sections.add(at, chip)
    sections.add(at + 1, after)
    // The new paragraph becomes active, so typing continues right after the date.
    activeSectionId.value = after.id
    coroutineScope.launch { runCatching { getFocusRequester(focusRequesters, after.id).requestFocus() } }
}

/** Writes a markdown link at the caret of the active paragraph, over any selected text. */
internal fun insertLinkToken(
    sections: SnapshotStateList<ArticleSectionItem>,
    undoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    redoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    lastSnapshotTime: MutableState<Long>,
    titleText: MutableState<String>,
    activeSectionId: MutableState<String?>,
    focusRequesters: Map<String, FocusRequester>,
    text: String,
    url: String,
) {
    // Only a paragraph can take a link. An active table, image or chip id finds nothing.
    val index = sections.indexOfFirst { it.id == activeSectionId.value && it.type == ArticleSectionType.PARAGRAPH }
    // With no active paragraph or a blank address, nothing changes and no undo step is saved.
    if (index == -1 || url.isBlank()) return
    recordUndo(undoStack, sections, redoStack, lastSnapshotTime, titleText, true)
    val tfv = sections[index].tfv
    // Blank link text falls back to the address itself.
    val token = "[${text.ifBlank { url }}]($url)"
    // Example: "see here" with "here" selected from 4 to 8, text "here" and address "x" gives "see
    // [here](x)". The caret lands at 4 + 9 = 13, right after the token. With no selection, min
    // equals max and the token is simply inserted at the caret.
    val value = tfv.text.replaceRange(tfv.selection.min, tfv.selection.max, token)
    // The section is replaced with a copy through the list's set, so the state list reports the
    // change.
    sections[index] = sections[index].copy(tfv = TextFieldValue(value, TextRange(tfv.selection.min + token.length)))
}

/** Asks for a link's text and address. */
@Composable
internal fun TelegramLinkDialog(selectedText: String, onDismiss: () -> Unit, onConfirm: (String, String) -> Unit) {
    // Seeded once from the selected text. remember keeps the user's later edits across
    // recompositions.
    var text by remember { mutableStateOf(selectedText) }
    var url by remember { mutableStateOf("https://") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Add link") },
        text = {
            Column {
                OutlinedTextField(value = text, onValueChange = { text = it }, label = { Text("Text") }, singleLine = true)
                OutlinedTextField(value = url, onValueChange = { url = it }, label = { Text("Address") }, singleLine = true)
            }
        },
        confirmButton = { TextButton(onClick = { onConfirm(text, url.trim()) }, enabled = url.trim().length > 8) { Text("Add") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/** The article as chat markdown: title, paragraphs, tables, chips and uploaded images in order. */
private fun articleMarkdown(title: String, sections: List<ArticleSectionItem>): String = buildString {
    // A non-blank title becomes a trimmed level-one heading, followed by a blank line.
    if (title.isNotBlank()) append("# ").append(title.trim()).append("\n\n")
    sections.forEachIndexed { i, s ->
        val inline = s.type == ArticleSectionType.DATE_CHIP || s.type == ArticleSectionType.STOCK_CHIP || s.isInlineWithChip
        // Chips and inline paragraphs join the piece before them with a space, so a chip row reads
        // as one line. Every other section starts after a blank line. Example: title "Q3",
        // paragraph "Buy", a stock chip for X and an inline paragraph "now" give "# Q3\n\nBuy
        // [Stock: X] now".
        if (i > 0) append(if (inline) " " else "\n\n")
        when (s.type) {
            ArticleSectionType.PARAGRAPH -> append(s.tfv.text)
            ArticleSectionType.TABLE -> append(s.tableData.toMarkdown())
            // An image section is written only when its imageUrl is not blank. The caption becomes
            // the alt text.
            ArticleSectionType.IMAGE -> if (s.imageUrl.isNotBlank()) append("![").append(s.caption).append("](").append(s.imageUrl).append(")")
            ArticleSectionType.DATE_CHIP -> append("[Date: ").append(s.dateString).append("]")
            // The symbol of the attached stock is used first. stockSymbol is the fallback when
            // stockItem is null.
            ArticleSectionType.STOCK_CHIP -> append("[Stock: ").append(s.stockItem?.symbol ?: s.stockSymbol).append("]")
        }
    }
}.trim()

/**
 * The composer expanded to a full-screen article: a title over paragraphs, tables, images and
 * date and stock chips, with undo and redo; sending posts it as one markdown message.
 */
@Composable
internal fun ArticleExpandedEditor(
    initialText: String,
    mentionStocks: List<StockOption>,
    onUploadImage: (suspend (ByteArray, String) -> String?)?,
    onTableChange: (WysiwygTableData?) -> Unit,
    onClose: () -> Unit,
    onSend: (FormattedMessage) -> Unit,
) {
    // Used to load and upload images.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val titleText = remember { mutableStateOf("") }
    // The editor starts with one paragraph holding the composer's text, so there is always a
    // section to mark active.
    val sections = remember { mutableStateListOf(ArticleSectionItem(type = ArticleSectionType.PARAGRAPH, tfv = TextFieldValue(initialText))) }
    // A plain map rather than state. Requesters are added on demand and adding one never causes
    // recomposition.
    val focusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    val undoStack = remember { mutableStateListOf<ArticleEditorMultiSnapshot>() }
    val redoStack = remember { mutableStateListOf<ArticleEditorMultiSnapshot>() }
    // Starting at 0 makes the first edit always save a step.
    val lastSnapshotTime = remember { mutableStateOf(0L) }
    val activeSectionId = remember { mutableStateOf<String?>(sections.first().id) }
    val activeMentionSectionId = remember { mutableStateOf<String?>(null) }
    // A null section, a null query and index -1 together mean that no mention is open.
    val activeMentionAtIndex = remember { mutableStateOf(-1) }
    val activeMentionQuery = remember { mutableStateOf<String?>(null) }
    val showDatePicker = remember { mutableStateOf(false) }
    val showLinkDialog = remember { mutableStateOf(false) }
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // Recomputed on every recomposition and handed to the body, which uses it to fill the link
    // dialog's selected text. It is null while the active section is a table, image or chip.
    val activeParagraph = sections.firstOrNull { it.id == activeSectionId.value && it.type == ArticleSectionType.PARAGRAPH }
    // Shared by undo and redo. It pops the newest step from one stack, pushes the current state
    // onto the other, then puts the popped title and sections in place. An empty source stack does
    // nothing. Example: undo moves the top of undoStack into place and saves the replaced state on
    // redoStack, so redo can swap it back.
    val restore = { from: SnapshotStateList<ArticleEditorMultiSnapshot>, to: SnapshotStateList<ArticleEditorMultiSnapshot> ->
        from.removeLastOrNull()?.let { snap ->
            to.add(ArticleEditorMultiSnapshot(titleText.value, sections.toList()))
            titleText.value = snap.title
            // Clearing and refilling keeps the same state list object, which the body and helpers
            // all hold.
            sections.clear()
            sections.addAll(snap.sections)
        }
    }
    // A cancelled picker delivers null, and nothing changes.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        // Forced, so adding an image is its own undo step.
        recordUndo(undoStack, sections, redoStack, lastSnapshotTime, titleText, true)
        val newImg = ArticleSectionItem(type = ArticleSectionType.IMAGE, imageUri = uri)
        val newP = ArticleSectionItem(type = ArticleSectionType.PARAGRAPH)
        // The image and a paragraph after it are appended at the end, not after the active
        // section. The new paragraph becomes active.
        sections.add(newImg)
        sections.add(newP)
        activeSectionId.value = newP.id
        // The upload runs in this screen's coroutine scope. uploadArticleImage receives both new
        // items, the section list and the focus map.
        coroutineScope.launch { uploadArticleImage(context, uri, onUploadImage, sections, newImg, newP, focusRequesters) }
    }
    // Rebuilt on every recomposition with the current state holders. The scaffold invokes it with
    // its inner padding.
    val content = ArticleExpandedEditorBody(
        activeParagraph, titleText, sections, focusRequesters, undoStack, redoStack, lastSnapshotTime, activeSectionId,
        onTableChange, context, mentionStocks, activeMentionSectionId, activeMentionAtIndex, activeMentionQuery, coroutineScope,
        textMeasurer, density, showDatePicker, showLinkDialog,
    )
    // With usePlatformDefaultWidth set to false, the dialog can fill the whole screen.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                Row(Modifier.fillMaxWidth().padding(4.dp)) {
                    IconButton(onClick = onClose) { Icon(Icons.Outlined.Close, contentDescription = "Close") }
                    // Each button is disabled while its source stack is empty.
                    IconButton(onClick = { restore(undoStack, redoStack) }, enabled = undoStack.isNotEmpty()) { Icon(Icons.AutoMirrored.Filled.Undo, contentDescription = "Undo") }
                    IconButton(onClick = { restore(redoStack, undoStack) }, enabled = redoStack.isNotEmpty()) { Icon(Icons.AutoMirrored.Filled.Redo, contentDescription = "Redo") }
                    // The flag is read by the body, which shows the date picker while it is true.
                    IconButton(onClick = { showDatePicker.value = true }) { Icon(Icons.Outlined.DateRange, contentDescription = "Insert date") }
                    IconButton(onClick = { showLinkDialog.value = true }) { Icon(Icons.Outlined.Link, contentDescription = "Insert link") }
                    // GetContent is launched with a MIME filter, so only images are offered.
                    IconButton(onClick = { imagePicker.launch("image/*") }) { Icon(Icons.Outlined.Image, contentDescription = "Insert image") }
                    // Appends the table and a paragraph after it, makes the table active and
                    // reports its data to the caller. The undo step is forced and saved first.
                    IconButton(onClick = {
                        recordUndo(undoStack, sections, redoStack, lastSnapshotTime, titleText, true)
                        val table = ArticleSectionItem(type = ArticleSectionType.TABLE)
                        sections.add(table)
                        sections.add(ArticleSectionItem(type = ArticleSectionType.PARAGRAPH))
                        activeSectionId.value = table.id
                        onTableChange(table.tableData)
                    }) { Icon(Icons.Outlined.TableChart, contentDescription = "Insert table") }
                    // The weighted box takes up the free space and pushes Send to the far end of
                    // the bar.
                    Box(Modifier.weight(1f))
                    // Builds the markdown once, derives plain text from it, and posts both with
                    // the raw title. It then closes the editor.
                    IconButton(onClick = {
                        val markdown = articleMarkdown(titleText.value, sections)
                        onSend(FormattedMessage(markdown = markdown, plainText = parseRichText(markdown).display.text, title = titleText.value))
                        onClose()
                    }) { Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Send") }
                }
            },
        ) { innerPadding -> content(innerPadding) }
    }
}
