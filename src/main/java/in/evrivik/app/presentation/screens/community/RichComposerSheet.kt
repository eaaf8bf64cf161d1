/*
 * Hosts a post composer whose content is one title field plus an ordered list of text, table and
 * image blocks, all held in remembered state so it survives switching between the bottom sheet and
 * the full-screen dialog. Each edit path first calls recordHistory to push the pre-edit snapshot
 * and then changes the blocks or title. Text edits go through updateTextBlock, which also reports
 * the draft as markdown via onDraftChange. A single launch effect seeds the title and first text
 * block from the initial markdown. On send, the markdown from buildMarkdown and the image URIs in
 * block order are handed to onSend.
 */
package `in`.evrivik.app.presentation.screens.community

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Redo
import androidx.compose.material.icons.automirrored.outlined.Undo
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.EvriVikTypography
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.Syne
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub

/**
 * Rich composer for a new broadcast: an optional title plus text, table and image blocks,
 * with undo/redo and a formatting toolbar.
 * Expand toggles between a compact bottom sheet and a full-screen modal overlay.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RichComposerSheet(
    initialMarkdown: String,
    initialImage: Uri? = null,
    isSending: Boolean = false,
    onDraftChange: (String) -> Unit = {},
    onDismiss: () -> Unit,
    onSend: (markdown: String, imageUris: List<Uri>) -> Unit,
    onAttachClick: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    // Chooses the host at the bottom of this function: true shows the full-screen Dialog, false
    // shows the ModalBottomSheet; all editor state lives above both, so toggling keeps the draft.
    var expanded by remember { mutableStateOf(false) }

    // ─── Block state ────────────────────────────────────────────────
    val titleValue = remember { mutableStateOf(TextFieldValue("")) }
    // Ordered content of the body; every block gets a distinct id from nextId, and edits in this
    // file replace blocks by index rather than changing them in place.
    val blocks = remember { mutableStateListOf<ComposerBlock>() }
    // Source of block ids, taken with nextId++ so no id repeats; the first text block made in the
    // launch effect receives 1 while nothing has drawn an id before it.
    var nextId by remember { mutableLongStateOf(1L) }
    // Id of the text block that receives formatting, popups and inserted blocks; -1 means no text
    // block is active.
    var activeTextId by remember { mutableLongStateOf(-1L) }

    // ─── Undo / redo ────────────────────────────────────────────────
    val undoStack = remember { mutableStateListOf<EditorSnapshot>() }
    // Holds states that undo stepped back from; recordHistory clears it whenever it records, so
    // any new recorded edit drops the redo path.
    val redoStack = remember { mutableStateListOf<EditorSnapshot>() }
    // Starting at 0 makes the first unforced edit always record, because any real clock time minus
    // 0 exceeds 800 ms.
    var lastRecordTime by remember { mutableLongStateOf(0L) }

    // ─── Popup visibility ───────────────────────────────────────────
    var showStylePopup by remember { mutableStateOf(false) }
    var showListPopup by remember { mutableStateOf(false) }
    var showDatePicker by remember { mutableStateOf(false) }

    // The block list is copied but the block objects are shared, which stays valid because blocks
    // are replaced, not changed; title selection is not saved.
    fun snapshot(): EditorSnapshot = EditorSnapshot(titleValue.value.text, blocks.toList())

    // Records at most one snapshot per 800 ms unless forced; keeps the last 50.
    fun recordHistory(force: Boolean = false) {
        // Callers invoke this before applying their change, so the snapshot pushed is the state to
        // return to on undo.
        val now = System.currentTimeMillis()
        // Unforced calls at 0 ms, 500 ms and 900 ms record at 0 and 900 only, grouping quick
        // typing into one undo step.
        if (force || now - lastRecordTime > 800L) {
            undoStack.add(snapshot())
            // Drops the oldest entry, so the 51st recording removes the first snapshot taken.
            if (undoStack.size > 50) undoStack.removeAt(0)
            // Clearing only happens when a snapshot is recorded; that is why the typing handlers
            // pass force = redoStack.isNotEmpty(), so the first edit after an undo always clears
            // redo even inside the 800 ms window.
            redoStack.clear()
            lastRecordTime = now
        }
    }

    fun restore(snap: EditorSnapshot) {
        // The title cursor is placed at the end because snapshots keep only the title text.
        titleValue.value = TextFieldValue(snap.title, TextRange(snap.title.length))
        blocks.clear()
        blocks.addAll(snap.blocks)
        // The restored state may not contain the previously active block, so focus moves to the
        // last text block, or to none when there is no text block.
        activeTextId = snap.blocks.lastOrNull { it is ComposerBlock.Text }?.id ?: -1L
    }

    fun undo() {
        if (undoStack.isEmpty()) return
        // The current state goes onto redo first so redo can return to it.
        redoStack.add(snapshot())
        restore(undoStack.removeAt(undoStack.lastIndex))
    }

    fun redo() {
        if (redoStack.isEmpty()) return
        // Pushes straight onto the undo stack instead of through recordHistory, which would clear
        // the very redo stack being walked.
        undoStack.add(snapshot())
        restore(redoStack.removeAt(redoStack.lastIndex))
    }

    // ─── Insert new block after the currently-active text block ──────
    fun insertBlockAfterActive(block: ComposerBlock) {
        recordHistory(force = true)
        // Only a Text block can anchor the insert; with no active text block the new block is
        // appended at the end.
        val activeIdx = blocks.indexOfFirst { it.id == activeTextId && it is ComposerBlock.Text }
        var insertAt = if (activeIdx >= 0) activeIdx + 1 else blocks.size
        blocks.add(insertAt, block)
        // Ensure a trailing text block so the user has somewhere to continue typing
        if (block is ComposerBlock.Table) {
            // insertAt now points just past the inserted table.
            insertAt++
            if (blocks.getOrNull(insertAt) !is ComposerBlock.Text) {
                // For [T1 active] adding a table gives [T1, Table, T3] with T3 active; if a text
                // block already follows the table, nothing is added and focus stays on the block
                // before it.
                val id = nextId++
                val text = ComposerBlock.Text(id)
                blocks.add(insertAt, text)
                activeTextId = text.id
            }
        }
    }

    // Replaces the whole block with a new Text carrying the new state and then publishes the
    // draft; an unknown id changes nothing and sends no draft.
    fun updateTextBlock(id: Long, newState: RichEditState) {
        val idx = blocks.indexOfFirst { it.id == id }
        if (idx >= 0) {
            blocks[idx] = ComposerBlock.Text(id, newState)
            onDraftChange(buildMarkdown(titleValue.value.text, blocks))
        }
    }

    // Reads the current title and blocks at call time, so canSend and the send action see the
    // latest content.
    fun buildMarkdownCurrent(): String = buildMarkdown(titleValue.value.text, blocks)

    // ─── Image picker ───────────────────────────────────────────────
    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri ->
        if (uri != null) {
            // The picker gives null when the user cancels, in which case no id is used and nothing
            // is inserted.
            val id = nextId++
            insertBlockAfterActive(ComposerBlock.Image(id, uri))
        }
    }

    // ─── Initialise from the initial markdown value ──────────────────
    LaunchedEffect(Unit) {
        // Runs once per composition of this sheet, after the first frame, so the blocks list
        // starts empty for one frame.
        var body = RichTextEngine.fromMarkdown(initialMarkdown)
        // A leading HEADING line is lifted out as the title. Its text fills the title field, and
        // the body drops that line's text, the line break after it and its style entry; the spans
        // move back by as much. For example, text "Plan\nBuy" gives the title "Plan" and the body
        // "Buy".
        val title = if (body.lineStyles.firstOrNull() == RichLineStyle.HEADING) {
            val t = body.lineContent(0)
            body = if (body.lineStyles.size > 1) {
                // cut is the offset just past the first line's break. A span from 2 to 7 with cut
                // 5 becomes 0 to 2, clamped at the start. Spans ending at or before the cut belong
                // only to the title and are dropped.
                val cut = body.lineEndOffset(0) + 1
                RichDocument(
                    body.text.substring(cut),
                    body.spans.filter { it.end > cut }.map { it.copy(start = maxOf(it.start - cut, 0), end = it.end - cut) },
                    body.lineStyles.drop(1),
                )
            } else {
                // A document that is only the heading line leaves an empty body.
                RichDocument()
            }
            t
        } else {
            ""
        }
        // The cursor goes to the end of the lifted title.
        titleValue.value = TextFieldValue(title, TextRange(title.length))

        val id = nextId++
        val tfv = TextFieldValue(body.text, TextRange(body.text.length))
        // The whole remaining body becomes a single text block with its cursor at the end.
        blocks.add(ComposerBlock.Text(id, RichEditState(body, tfv)))

        // A preselected image is placed after the text block.
        if (initialImage != null) {
            val imgId = nextId++
            blocks.add(ComposerBlock.Image(imgId, initialImage))
        }
        // Makes the text block created above active, which focuses it through the block's launch
        // effect.
        activeTextId = 1L
    }

    // ─── Derived UI state ───────────────────────────────────────────
    val activeTextBlock = blocks.firstOrNull { it.id == activeTextId } as? ComposerBlock.Text
    // True only when the active text block has a non-empty selection; with no active block it is
    // false. It picks which toolbar variant AnimatedContent shows.
    val selectionActive = activeTextBlock?.state?.tfv?.selection?.collapsed == false
    val activeInline = activeTextBlock?.let { RichTextEngine.activeInlineStyles(it.state) } ?: emptySet()
    // Sending is allowed with just an image, just a title or any non-blank text or table markdown.
    val canSend = blocks.any { it is ComposerBlock.Image } ||
        buildMarkdownCurrent().isNotBlank() ||
        titleValue.value.text.isNotBlank()

    // ─── Composer content (shared between compact + fullscreen) ─────
    @Composable
    fun EditorContent() {
        val titleFocus = remember { FocusRequester() }
        val bodyFocus = remember { FocusRequester() }
        // Declared inside the composer so both hosts render the same UI over the same state.
        Column(Modifier.fillMaxWidth().background(BgSurface)) {
            // ─── Header row ─────────────────────────────────────────
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Closes the whole composer in both modes, unlike the dialog's own dismiss
                // request, which only collapses to the sheet.
                Icon(
                    Icons.Outlined.Close, contentDescription = "Close composer",
                    modifier = Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onDismiss)
                        .padding(7.dp),
                    tint = TextSub,
                )
                Text(
                    "New broadcast",
                    modifier = Modifier.weight(1f),
                    color = TextPrimary,
                    textAlign = TextAlign.Center,
                    style = EvriVikTypography.titleMedium.copy(
                        fontSize = 14.sp, fontWeight = FontWeight.W800, fontFamily = Syne,
                    ),
                )
                // Undo and redo are disabled while their stacks are empty.
                HeaderIcon(
                    Icons.AutoMirrored.Outlined.Undo, "Undo", undoStack.isNotEmpty(),
                ) { undo() }
                HeaderIcon(
                    Icons.AutoMirrored.Outlined.Redo, "Redo", redoStack.isNotEmpty(),
                ) { redo() }
            }
            HorizontalDivider(thickness = 0.6.dp, color = StrokeSoft)

            // ─── Title row ──────────────────────────────────────────
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only text changes record history; cursor moves and selection changes pass
                // through without an undo step.
                BasicTextField(
                    value = titleValue.value,
                    onValueChange = {
                        if (it.text != titleValue.value.text) recordHistory(force = redoStack.isNotEmpty())
                        titleValue.value = it
                        onDraftChange(buildMarkdown(it.text, blocks))
                    },
                    modifier = Modifier.weight(1f).focusRequester(titleFocus),
                    textStyle = TextStyle(
                        color = Color(0xFF1C1917), fontSize = 18.sp,
                        fontWeight = FontWeight.W800, fontFamily = Syne,
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(Color(0xFF1C1917)),
                    decorationBox = { inner ->
                        Box {
                            // The hint shows only while the title is empty; inner() is drawn after
                            // it so the cursor sits on top.
                            if (titleValue.value.text.isEmpty()) {
                                Text(
                                    "Title (optional)",
                                    style = TextStyle(
                                        color = TextMuted, fontSize = 18.sp,
                                        fontWeight = FontWeight.W800, fontFamily = Syne,
                                    ),
                                )
                            }
                            inner()
                        }
                    },
                )
                Text(
                    "TITLE",
                    color = TextMuted,
                    style = EvriVikTypography.labelSmall.copy(
                        fontSize = 9.sp, fontWeight = FontWeight.W800, letterSpacing = 0.8.sp,
                    ),
                )
            }
            HorizontalDivider(thickness = 0.6.dp, color = StrokeSoft.copy(alpha = 0.6f))

            // ─── Blocks ─────────────────────────────────────────────
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
            ) {
                // key ties each block's remembered FocusRequester and effects to its id, so
                // inserting or removing blocks does not move that state onto another block.
                blocks.forEach { block ->
                    key(block.id) {
                        when (block) {
                            is ComposerBlock.Text -> {
                                val focusRequester = remember(block.id) { FocusRequester() }
                                // Re-runs when activeTextId changes and focuses only the block
                                // that became active; runCatching absorbs the exception
                                // requestFocus throws when the requester is not yet attached to a
                                // focus target.
                                LaunchedEffect(block.id, activeTextId) {
                                    if (block.id == activeTextId) {
                                        runCatching { focusRequester.requestFocus() }
                                    }
                                }
                                // Tapping the padding around a field also makes it the active
                                // block, with no ripple.
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 6.dp)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                        ) { activeTextId = block.id },
                                ) {
                                    RichTextField(
                                        block.state,
                                        { st ->
                                            if (st.tfv.text != block.state.tfv.text) {
                                                recordHistory(force = redoStack.isNotEmpty())
                                            }
                                            activeTextId = block.id
                                            updateTextBlock(block.id, st)
                                        },
                                        Modifier.fillMaxWidth(),
                                        "Type something\u2026",
                                        focusRequester = focusRequester,
                                        minHeight = 96.dp,
                                    )
                                }
                            }
                            is ComposerBlock.Table -> InteractiveTableEditor(
                                block.table,
                                { updated ->
                                    recordHistory()
                                    // Looks the block up by id at call time because its position
                                    // may have shifted since this lambda was built; unforced
                                    // recording groups quick cell edits.
                                    val idx = blocks.indexOfFirst { it.id == block.id }
                                    if (idx >= 0) blocks[idx] = block.copy(table = updated)
                                    onDraftChange(buildMarkdown(titleValue.value.text, blocks))
                                },
                                {
                                    // Deleting a table is always its own undo step.
                                    recordHistory(force = true)
                                    blocks.removeAll { it.id == block.id }
                                    onDraftChange(buildMarkdown(titleValue.value.text, blocks))
                                },
                                Modifier.padding(vertical = 6.dp),
                            )
                            is ComposerBlock.Image -> ImageBlockPreview(
                                uri = block.uri,
                                onRemove = {
                                    recordHistory(force = true)
                                    blocks.removeAll { it.id == block.id }
                                    onDraftChange(buildMarkdown(titleValue.value.text, blocks))
                                },
                            )
                        }
                    }
                }
                // Leaves room below the last block so it is not flush against the toolbar.
                Spacer(Modifier.height(12.dp))
            }

            // ─── Bottom toolbar ─────────────────────────────────────
            AnimatedContent(
                targetState = selectionActive,
                transitionSpec = {
                    (slideInVertically { it / 2 } + fadeIn()) togetherWith
                        (slideOutVertically { it / 2 } + fadeOut())
                },
                label = "toolbarSwap",
            ) { selecting ->
                RichFormatToolbar(
                    selecting,
                    activeInline,
                    { type ->
                        if (activeTextBlock != null) {
                            // Each toolbar style toggle is a forced undo step and applies only
                            // when a text block is active.
                            recordHistory(force = true)
                            updateTextBlock(
                                activeTextBlock.id,
                                RichTextEngine.toggleInlineStyle(activeTextBlock.state, type),
                            )
                        }
                    },
                    { showStylePopup = true },
                    { showListPopup = true },
                    {
                        // The table's id is taken before insertion, which may take one more id for
                        // a trailing text block.
                        val id = nextId++
                        insertBlockAfterActive(ComposerBlock.Table(id, EditableTableData.defaultTradeSetup()))
                    },
                    {
                        // Limits the picker to images; the result arrives in the imagePicker
                        // callback, which inserts after the active text block.
                        imagePicker.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                        )
                    },
                    { showDatePicker = true },
                    expanded,
                    { expanded = !expanded },
                    canSend,
                    isSending,
                    {
                        // Images travel only as URIs in block order, since buildMarkdown emits
                        // nothing for them.
                        val markdown = buildMarkdownCurrent()
                        val uris = blocks.filterIsInstance<ComposerBlock.Image>().map { it.uri }
                        // Re-checks content so the send does not fire on a blank draft even if
                        // this callback is reached.
                        if (markdown.isNotBlank() || uris.isNotEmpty()) {
                            onSend(markdown, uris)
                        }
                    },
                )
            }
        }
    }

    // ─── Layout ─────────────────────────────────────────────────────
    if (expanded) {
        // Full-screen overlay
        Dialog(
            onDismissRequest = { expanded = false },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // With usePlatformDefaultWidth false, this Surface can fill the whole screen; back or
            // outside dismissal only collapses to the sheet.
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = BgSurface,
            ) {
                Column(Modifier.fillMaxSize()) {
                    EditorContent()
                }
            }
        }
    } else {
        // Compact bottom sheet
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // skipPartiallyExpanded opens the sheet fully; swiping it away calls onDismiss and closes
        // the composer.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            containerColor = BgSurface,
            dragHandle = null,
        ) {
            // imePadding lifts the editor and toolbar above the keyboard, and
            // navigationBarsPadding keeps them clear of the system bar.
            Column(Modifier.fillMaxWidth().imePadding().navigationBarsPadding()) {
                EditorContent()
            }
        }
    }

    // ─── Popup modals ───────────────────────────────────────────────
    if (showStylePopup && activeTextBlock != null) {
        // The popup shows only while a text block is active; each change it makes is a forced undo
        // step on that block.
        TextStylePopup(
            RichTextEngine.currentLineStyle(activeTextBlock.state),
            activeInline,
            { style ->
                recordHistory(force = true)
                // Applies the chosen line style to the active block through the engine.
                updateTextBlock(activeTextBlock.id, RichTextEngine.toggleLineStyle(activeTextBlock.state, style))
            },
            { type ->
                recordHistory(force = true)
                updateTextBlock(activeTextBlock.id, RichTextEngine.toggleInlineStyle(activeTextBlock.state, type))
            },
            { showDatePicker = true },
            {
                recordHistory(force = true)
                // Clearing formatting is recorded as its own undo step before the state is
                // replaced.
                updateTextBlock(activeTextBlock.id, RichTextEngine.clearFormatting(activeTextBlock.state))
            },
            { showStylePopup = false },
        )
    }

    if (showListPopup && activeTextBlock != null) {
        // Same gating as the style popup, applied to list line styles.
        ListStylePopup(
            RichTextEngine.currentLineStyle(activeTextBlock.state),
            { style ->
                recordHistory(force = true)
                updateTextBlock(activeTextBlock.id, RichTextEngine.toggleLineStyle(activeTextBlock.state, style))
            },
            { showListPopup = false },
        )
    }

    if (showDatePicker && activeTextBlock != null) {
        // The chosen label is inserted at the active block's cursor with a space on each side and
        // tagged with the DATE span type.
        WheelDatePickerDialog(
            { showDatePicker = false },
            { label ->
                recordHistory(force = true)
                updateTextBlock(
                    activeTextBlock.id,
                    RichTextEngine.insertAtCursor(activeTextBlock.state, " $label ", setOf(RichSpanType.DATE)),
                )
            },
        )
    }
}

// ─── Private helpers ─────────────────────────────────────────────────────────

@Composable
private fun HeaderIcon(
    icon: ImageVector,
    contentDescription: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Disabled icons ignore clicks and are drawn in a faded muted tint.
    Icon(
        imageVector = icon, contentDescription = contentDescription,
        modifier = Modifier
            .size(34.dp)
            .clip(CircleShape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(7.dp),
        tint = if (enabled) TextSub else TextMuted.copy(alpha = 0.35f),
    )
}

/**
 * Shows the image cropped into a fixed 150 dp tall rounded frame, with a remove button in the
 * top-right corner.
 */
@Composable
private fun ImageBlockPreview(uri: Uri, onRemove: () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .height(150.dp)
            .clip(RoundedCornerShape(14.dp))
            .border(1.dp, StrokeSoft, RoundedCornerShape(14.dp)),
    ) {
        AsyncImage(
            model = uri, contentDescription = "Attached image",
            modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
        )
        // The dark translucent circle keeps the white close icon visible over light images.
        Box(
            Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
                .size(26.dp)
                .clip(CircleShape)
                .background(Color(0xCC1C1917))
                .clickable(onClick = onRemove),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Outlined.Close, contentDescription = "Remove image",
                modifier = Modifier.size(15.dp), tint = Color.White,
            )
        }
    }
}

// ─── Build markdown from the whole composer; images are sent separately ──────
private fun buildMarkdown(title: String, blocks: List<ComposerBlock>): String {
    // Title "Plan", a text block "Buy" and one table join as "# Plan", blank line, "Buy", blank
    // line, then the table markdown.
    val parts = mutableListOf<String>()
    // A blank title adds no heading; a non-blank one is trimmed first.
    if (title.isNotBlank()) parts.add("# ${title.trim()}")
    for (block in blocks) {
        when (block) {
            is ComposerBlock.Text -> {
                val md = RichTextEngine.toMarkdown(block.state.document)
                // Blank text blocks are skipped so they add no empty paragraphs; tables are always
                // added.
                if (md.isNotBlank()) parts.add(md)
            }
            is ComposerBlock.Table ->
                parts.add(block.table.toMarkdown())
            is ComposerBlock.Image -> {}
        }
    }
    // Empty title and blocks give an empty string, which canSend and the send action treat as no
    // text.
    return parts.joinToString("\n\n")
}
