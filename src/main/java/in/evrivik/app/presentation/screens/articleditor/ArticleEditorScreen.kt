/*
 * Builds the article editor screen: a single-line title field, a scrollable block editor, a bottom
 * toolbar with a send button, and overlay dialogs for dates and tables. Almost all editor state
 * lives in ArticleEditorViewModel, and the composables forward every edit, format toggle and
 * insert to it through callbacks. The screen itself keeps only the title's TextFieldValue, a shake
 * counter and the shake animation. On send, the title is checked here first, and only a non-blank
 * title reaches sendArticle, whose success callback shows a toast and passes the markdown to
 * onSend. The bottom bar reads the ViewModel's uiState to show a busy flag and status text, and
 * shows Error states as a toast before resetting them.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Redo
import androidx.compose.material.icons.automirrored.outlined.Undo
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import `in`.evrivik.app.presentation.screens.community.FormatType

// ── Colors ────────────────────────────────────────────────────────────────────

internal val InkPrimary = Color(0xFF0D1117)
private val InkHint = Color(0xFF9CA3AF)
private val DividerGray = Color(0xFFE5E7EB)
/**
 * Undo and redo icon tints, picked from canUndo and canRedo so a disabled action looks greyed out.
 */
private val UndoEnabled = Color(0xFF1E293B)
private val UndoDisabled = Color(0xFFCBD5E1)
/**
 * Accent colour used for the title cursor; it is internal, so other files in the module can also
 * use it.
 */
internal val BrandBlue = Color(0xFF00B386)

// ── Main Screen ───────────────────────────────────────────────────────────────

@Composable
fun ArticleEditorScreen(
    onBack: () -> Unit,
    onSend: (markdownContent: String) -> Unit,
    isPublishing: Boolean = false,
    viewModel: ArticleEditorViewModel = viewModel()
) {
    // Captured once and used both for the Toasts and as the context argument to sendArticle.
    val context = LocalContext.current

    // Title state
    var titleValue by remember {
        // The title is kept here as a TextFieldValue so cursor and selection survive
        // recomposition; only its text is pushed to the ViewModel, and this screen never reads the
        // title back from it, so the field starts empty whenever this composable enters
        // composition.
        mutableStateOf(TextFieldValue(""))
    }

    // Shake trigger — increment to fire shake animation
    var titleShakeTrigger by remember { mutableIntStateOf(0) }

    // Horizontal offset of the title box, in dp units, which the title Box reads through offset().
    val titleShakeOffset = remember { Animatable(0f) }

    // Keyed on the counter, so each increment restarts the effect and cancels any shake still
    // running; the > 0 guard stops a shake on first composition, when the counter is still 0.
    LaunchedEffect(titleShakeTrigger) {
        if (titleShakeTrigger > 0) {
            // Resetting to rest first means a shake restarted mid-swing always begins from 0
            // instead of jumping from the old offset.
            titleShakeOffset.snapTo(0f)
            // The target equals the start, so all motion comes from the keyframes: the offset
            // swings to -12dp at 50ms and +12dp at 100ms, then to ±8 and ±4, and settles at 0 at
            // 400ms, so the swings shrink over time.
            titleShakeOffset.animateTo(
                targetValue = 0f,
                animationSpec = keyframes {
                    durationMillis = 400
                    0f at 0
                    -12f at 50
                    12f at 100
                    -8f at 150
                    8f at 200
                    -4f at 250
                    4f at 300
                    0f at 400
                }
            )
        }
    }

    // Insets are applied to the whole column, so the top nav and the bottom bar stay clear of the
    // status bar, the keyboard and the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF0F3FF))
            .statusBarsPadding()
            .imePadding()
            .navigationBarsPadding()
    ) {

        // ── TOP NAV (Close + Undo/Redo) ──
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The close button calls onBack directly; nothing here asks for confirmation or clears
            // the ViewModel's content.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFF1F5F9))
                    .clickable(onClick = onBack),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Close",
                    modifier = Modifier.size(18.dp),
                    tint = Color(0xFF1E293B)
                )
            }
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color(0xFFF1F5F9))
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both the click handler and the tint read canUndo, so when undo is unavailable
                // the icon ignores taps and is drawn in the disabled grey.
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.Undo,
                    contentDescription = "Undo",
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .clickable(enabled = viewModel.canUndo) { viewModel.undo() }
                        .padding(4.dp),
                    tint = if (viewModel.canUndo) UndoEnabled else UndoDisabled
                )
                Spacer(Modifier.width(4.dp))
                // Works like undo, driven by canRedo.
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.Redo,
                    contentDescription = "Redo",
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .clickable(enabled = viewModel.canRedo) { viewModel.redo() }
                        .padding(4.dp),
                    tint = if (viewModel.canRedo) UndoEnabled else UndoDisabled
                )
            }
        }

        // ── EDITOR SCROLL AREA ──
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // ── TITLE FIELD (with shake on error) ──
            val titleError = viewModel.isTitleError && titleValue.text.isBlank()

            // The error look needs both the ViewModel flag and a blank title, so the red border
            // disappears on the first non-blank keystroke even before clearTitleError runs.
            val titleEdge = if (titleError) {
                Modifier
                    .border(1.5.dp, Color(0xFFD9263F), RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            } else {
                Modifier.padding(vertical = 4.dp)
            }

            // offset comes before padding and the border, so during a shake the whole box moves
            // sideways, border included.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(x = titleShakeOffset.value.dp)
                    .padding(start = 20.dp, end = 20.dp, top = 8.dp)
                    .then(titleEdge),
                contentAlignment = Alignment.TopStart
            ) {
                BasicTextField(
                    value = titleValue,
                    onValueChange = { newValue ->
                        // Keep the local field value and the ViewModel title in sync
                        titleValue = newValue
                        viewModel.onTitleChange(newValue.text)
                        if (viewModel.isTitleError && newValue.text.isNotBlank()) {
                            // Clearing only when the flag is set means the ViewModel is not called
                            // on every ordinary keystroke.
                            viewModel.clearTitleError()
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(
                        color = InkPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily.Serif
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(BrandBlue),
                    decorationBox = { inner ->
                        Box(contentAlignment = Alignment.TopStart) {
                            // The hint depends on isEmpty, not isBlank, so a title of only spaces
                            // hides the hint but still fails the trim check on send.
                            if (titleValue.text.isEmpty()) {
                                Text(
                                    "Article Title...",
                                    style = TextStyle(
                                        color = if (titleError)
                                            Color(0xFFD9263F).copy(alpha = 0.7f) else InkHint,
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = FontFamily.Serif
                                    )
                                )
                            }
                            // The real text field is drawn after the placeholder, so it sits on
                            // top of the hint in the same box.
                            inner()
                        }
                    }
                )
            }
            Spacer(Modifier.height(10.dp))
            // Because the padding comes before the background, the 1dp divider line is inset 20dp
            // from each side.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(horizontal = 20.dp)
                    .background(DividerGray)
            )

            // ── BLOCK EDITOR ──
            FlowArticleEditor(
                blocks = viewModel.blocks,
                activeBlockIndex = viewModel.activeBlockIndex,
                stockSuggestions = viewModel.stockSuggestions,
                stockSuggestionQuery = viewModel.stockSuggestionQuery,
                onTextChanged = { idx, tfv -> viewModel.onTextChanged(idx, tfv) },
                onStockSelected = { idx, stock -> viewModel.insertStockChip(idx, stock) },
                onRemoveImage = { idx -> viewModel.removeBlockAt(idx) },
                onFocused = { viewModel.setActiveBlock(it) },
                onBackspaceOnEmpty = { viewModel.onBackspaceOnEmpty(it) },
                stripLinePrefix = viewModel::stripLinePrefix,
                onTableCellChanged = { tableIdx, row, col, txt ->
                    viewModel.updateTableCell(tableIdx, row, col, txt)
                },
                onTableHeaderChanged = { tableIdx, col, txt ->
                    viewModel.updateTableHeader(tableIdx, col, txt)
                },
                modifier = Modifier.fillMaxWidth().padding(bottom = 80.dp)
            )
        }

        // ── BOTTOM BAR: toolbar + send button ──
        ArticleEditorBottomBar(
            viewModel = viewModel,
            isPublishing = isPublishing,
            onSend = {
                // ── VALIDATION: Title must not be empty ──
                if (titleValue.text.trim().isEmpty()) {
                    // Setting the flag turns the border and hint red, and incrementing the counter
                    // restarts the shake effect; a title of only spaces also ends up here because
                    // of trim().
                    viewModel.triggerTitleError()
                    titleShakeTrigger++
                    Toast.makeText(context, "Please enter an article title", Toast.LENGTH_SHORT).show()
                    // Leaving the lambda early means sendArticle is never called without a title.
                    return@ArticleEditorBottomBar
                }

                viewModel.sendArticle(context) { _, markdown ->
                    Toast.makeText(
                        context,
                        "Article published successfully",
                        Toast.LENGTH_SHORT
                    ).show()
                    // onSend is called only from sendArticle's success callback, after the success
                    // toast; the callback's first argument is ignored.
                    onSend(markdown)
                }
            }
        )
    }

    // ── DatePickerDialog overlay ──
    if (viewModel.showDatePicker) {
        // Shown while showDatePicker is true; the chosen date and time go to whichever block is
        // active when the callback runs.
        EvrivikDatePickerDialog(
            onDismiss = { viewModel.dismissDatePicker() },
            onDateSelected = { date, time ->
                viewModel.insertDateChip(date, time, viewModel.activeBlockIndex)
            }
        )
    }
}

// ── Bottom Bar (Toolbar + Send Button) ────────────────────────────────────────

@Composable
private fun ArticleEditorBottomBar(
    viewModel: ArticleEditorViewModel,
    isPublishing: Boolean,
    onSend: () -> Unit
) {
    val context = LocalContext.current
    // Local UI state: menu and dialog visibility, and the paragraph kind shown on the toolbar.
    var showParagraphMenu by remember { mutableStateOf(false) }
    var showTableDialog by remember { mutableStateOf(false) }
    // This label changes only when a dropdown item is chosen; moving the cursor to another block
    // does not update it.
    var selectedParagraphKind by remember { mutableStateOf(ParagraphKind.PARAGRAPH) }

    // Image picker launcher — passes URI directly to ViewModel (no bitmap decode here)
    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            // The picker returns null when the user cancels, and that case is ignored; a picked
            // image is passed on as a URI.
            viewModel.addImageBlock(uri)
        }
    }

    // Build active format + line style state for the toolbar
    val activeTexts by remember {
        // derivedStateOf recomputes only when the state it reads changes; when there is no active
        // text block, the empty set turns every inline format button off.
        derivedStateOf { viewModel.activeTextBlock()?.activeFormats ?: emptySet<FormatType>() }
    }
    val currentLineStyle by remember {
        derivedStateOf { viewModel.currentLineStyle() }
    }
    // Rebuilt on every recomposition. Inline flags come from the active formats, and list flags
    // from the line style; for example, formats {BOLD, QUOTE} with style BULLET light up bold,
    // quote and bullet only.
    val toolbarFormatState = ToolbarFormatState(
        isBold = activeTexts.contains(FormatType.BOLD),
        isItalic = activeTexts.contains(FormatType.ITALIC),
        isUnderline = activeTexts.contains(FormatType.UNDERLINE),
        isStrikethrough = activeTexts.contains(FormatType.STRIKETHROUGH),
        isInlineCode = activeTexts.contains(FormatType.INLINE_CODE),
        isQuote = activeTexts.contains(FormatType.QUOTE),
        isBullet = currentLineStyle == LineStyle.BULLET,
        isNumbered = currentLineStyle == LineStyle.NUMBERED
    )

    // Publishing / Uploading indicator
    val isUploading = viewModel.uiState.value is ArticleEditorUiState.Uploading
    // The toolbar is busy while the ViewModel is uploading or publishing, or while the caller's
    // isPublishing flag is set.
    val isBusy = isUploading || viewModel.uiState.value is ArticleEditorUiState.Publishing || isPublishing
    // The ViewModel's own message takes precedence; isPublishing only supplies the default text
    // when the state is neither Uploading nor Publishing.
    val statusMessage = when (val s = viewModel.uiState.value) {
        is ArticleEditorUiState.Uploading -> s.message
        is ArticleEditorUiState.Publishing -> s.message
        else -> if (isPublishing) "Publishing article..." else null
    }

    // Show toast when error and reset
    LaunchedEffect(viewModel.uiState.value) {
        // Keyed on the uiState value, so each new state restarts the effect. An Error is shown
        // once and then reset, which changes the key again, and the next run does nothing.
        val s = viewModel.uiState.value
        if (s is ArticleEditorUiState.Error) {
            Toast.makeText(context, s.message, Toast.LENGTH_SHORT).show()
            viewModel.resetUiState()
        }
    }

    // The toolbar and dropdown share a Box so the menu is positioned from the toolbar's top-start
    // corner.
    Box(contentAlignment = Alignment.TopStart) {
        ArticleEditorToolbar(
            formatState = toolbarFormatState,
            // ── Paragraph format controls ──
            currentParagraphKind = selectedParagraphKind.label,
            onParagraphFormatClicked = { showParagraphMenu = true },
            onBoldClicked = { viewModel.toggleFormat(FormatType.BOLD) },
            onItalicClicked = { viewModel.toggleFormat(FormatType.ITALIC) },
            onUnderlineClicked = { viewModel.toggleFormat(FormatType.UNDERLINE) },
            onStrikethroughClicked = { viewModel.toggleFormat(FormatType.STRIKETHROUGH) },
            onInlineCodeClicked = { viewModel.toggleFormat(FormatType.INLINE_CODE) },
            onQuoteClicked = { viewModel.toggleFormat(FormatType.QUOTE) },
            // ── Insert content controls ──
            onStockClicked = { viewModel.openStockPicker() },
            onDateClicked = { viewModel.openDatePicker() },
            onBulletClicked = { viewModel.setLineStyle(LineStyle.BULLET) },
            onNumberedClicked = { viewModel.setLineStyle(LineStyle.NUMBERED) },
            onTableClicked = { showTableDialog = true },
            onImageClicked = {
                imagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            },
            // ── Actions ──
            hasContent = viewModel.hasContent,
            isSending = isBusy,
            statusMessage = statusMessage,
            onSend = onSend
        )

        // ── ParagraphKind dropdown menu ──
        DropdownMenu(
            expanded = showParagraphMenu,
            onDismissRequest = { showParagraphMenu = false },
            modifier = Modifier.background(Color.White)
        ) {
            // Items appear in the enum's declaration order, and the current choice is shown in
            // bold.
            ParagraphKind.entries.forEach { kind ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = kind.label,
                            fontWeight = if (kind == selectedParagraphKind) FontWeight.Bold else FontWeight.Normal
                        )
                    },
                    onClick = {
                        // Map ParagraphKind to LineStyle for the ViewModel
                        val lineStyle = when (kind) {
                            // The when is used as a value with no else branch, so any new
                            // ParagraphKind entry will not compile until it is mapped here.
                            ParagraphKind.PARAGRAPH -> LineStyle.NORMAL
                            ParagraphKind.HEADING_1 -> LineStyle.H1
                            ParagraphKind.HEADING_2 -> LineStyle.H2
                            ParagraphKind.HEADING_3 -> LineStyle.H3
                        }
                        viewModel.setLineStyle(lineStyle)
                        selectedParagraphKind = kind
                        showParagraphMenu = false
                    }
                )
            }
        }
    }

    // ── Table Dialog Overlay ──────────────────────────────────────────────────
    if (showTableDialog) {
        // The dialog is closed before the table model is handed to insertTable.
        NewTableDialog(
            onDismiss = { showTableDialog = false },
            onConfirm = { model ->
                showTableDialog = false
                viewModel.insertTable(model)
            }
        )
    }
}
