/*
 * Draws the scrolling body of the expanded article editor from state owned by
 * ArticleExpandedEditor, and changes that state directly from its callbacks. invoke lays the title
 * field on top, then splits the sections into runs: consecutive chips and inline paragraphs share
 * a flow row, and every other section stands alone and is drawn by its type. Every edit finds its
 * section again by id, saves an undo step first and replaces the item. Plain edits merge within
 * the undo window, while removals are forced into separate steps. Paragraphs fill one shared
 * mention slot, which the dropdown under the owning paragraph reads and a pick clears. The date
 * and link dialogs follow the column and open on flags set by the top bar.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.presentation.theme.BluePrimary as BrandBlue
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import `in`.evrivik.app.data.models.StockOption
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This class renders the expanded article editor: the title, the sections grouped into standalone
 * blocks and chip rows, and the date and link dialogs. All editor state is held in the state
 * objects passed in; this class only reads and writes them.
 */
internal class ArticleExpandedEditorBody(
    private val activeParagraph: ArticleSectionItem?,
    private val titleText: MutableState<String>,
    private val sections: SnapshotStateList<ArticleSectionItem>,
    private val focusRequesters: Map<String, FocusRequester>,
    private val undoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    private val redoStack: SnapshotStateList<ArticleEditorMultiSnapshot>,
    private val lastSnapshotTime: MutableState<Long>,
    private val activeSectionId: MutableState<String?>,
    private val onTableChange: (WysiwygTableData?) -> Unit,
    private val context: Context,
    private val mentionStocks: List<StockOption>,
    private val activeMentionSectionId: MutableState<String?>,
    private val activeMentionAtIndex: MutableState<Int>,
    private val activeMentionQuery: MutableState<String?>,
    private val coroutineScope: CoroutineScope,
    private val textMeasurer: TextMeasurer,
    private val density: Density,
    private val showDatePicker: MutableState<Boolean>,
    private val showLinkDialog: MutableState<Boolean>,
) {
    /**
     * Called by the scaffold with its inner padding. activeParagraph is the value taken when this
     * instance was built, so the link dialog sees the active paragraph as of the parent's last
     * recomposition.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The whole editor scrolls as one column. Sections are composed directly in it, not
        // lazily.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 18.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // The title is a single line. Each change records an undo snapshot before the new
            // value is stored, and IME Next moves to the first paragraph.
            BasicTextField(
                value = titleText.value,
                onValueChange = {
                    recordUndo(undoStack, sections, redoStack, lastSnapshotTime, titleText, false)
                    titleText.value = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 4.dp),
                textStyle = TextStyle(
                    color = Color(0xFF0F172A),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 23.sp,
                ),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        // Move focus from the title to the first paragraph
                        val firstParagraph = sections.firstOrNull { it.type == ArticleSectionType.PARAGRAPH }
                        if (firstParagraph != null) {
                            // requestFocus throws if the first paragraph's field is not attached
                            // yet, so a failure just leaves focus where it was.
                            runCatching {
                                getFocusRequester(focusRequesters, firstParagraph.id).requestFocus()
                            }
                        }
                    }
                ),
                singleLine = true,
                cursorBrush = SolidColor(Color(0xFF9333EA)),
            )
            // A small gap between the title and the first section.
            Spacer(Modifier.height(4.dp))

            // Consecutive chips and paragraphs inlined with chips share one row; every other section stands alone
            val groups = mutableListOf<List<ArticleSectionItem>>()
            // Grouping runs on every recomposition over the current sections. Example: [PARAGRAPH,
            // STOCK_CHIP, PARAGRAPH(inline), IMAGE, PARAGRAPH] becomes [[PARAGRAPH], [STOCK_CHIP,
            // PARAGRAPH(inline)], [IMAGE], [PARAGRAPH]]. Only non-empty lists are added, so every
            // group has a first element.
            var currentGroup = mutableListOf<ArticleSectionItem>()
            // A section is standalone unless it is a chip or a paragraph flagged as inline with
            // one.
            for (item in sections) {
                if (item.type != ArticleSectionType.STOCK_CHIP && item.type != ArticleSectionType.DATE_CHIP &&
                    (item.type != ArticleSectionType.PARAGRAPH || !item.isInlineWithChip)
                ) {
                    // Any pending run of chips is closed before the standalone section, so the
                    // groups keep the order of the sections.
                    if (currentGroup.isNotEmpty()) {
                        groups.add(currentGroup)
                        currentGroup = mutableListOf()
                    }
                    // A standalone section always gets a group of its own with one item.
                    groups.add(listOf(item))
                    continue
                }
                // Chips and inline paragraphs keep extending the current run until a standalone
                // section ends it.
                currentGroup.add(item)
            }
            // A run at the end of the list has no standalone section after it to close it, so it
            // is flushed here.
            if (currentGroup.isNotEmpty()) {
                groups.add(currentGroup)
            }

            // Groups are composed in order without keys, so any state remembered inside a group
            // follows its position in this loop.
            for (group in groups) {
                // The branch is picked by the first item only. A chip group that opens with an
                // inline paragraph still lands in the PARAGRAPH branch, which then decides between
                // a plain field and a chip row.
                val section = group.first()
                when (section.type) {
                    ArticleSectionType.TABLE -> {
                        // Only the table whose id matches activeSectionId is drawn as active.
                        // Activating a table sets that id.
                        val isActive = activeSectionId.value == section.id
                        // The table is centred across the full width, with a little space above
                        // and below.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 4.dp, bottom = 4.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Each callback finds the table again by id, because this section's
                            // index may have changed since composition.
                            WysiwygTableEditor(
                                tableData = section.tableData,
                                onTableChange = { next ->
                                    val index = sections.indexOfFirst { it.id == section.id }
                                    if (index != -1) {
                                        // Not forced, so table edits less than a second apart
                                        // merge into one undo step.
                                        recordUndo(undoStack, sections, redoStack, lastSnapshotTime, titleText, false)
                                        // The copy starts from the section as it was composed and
                                        // swaps in the new table data.
                                        sections[index] = section.copy(tableData = next)
                                        // The caller is told about the new table only after the
                                        // section list holds it. Deleting the table reports null
                                        // at 180.
                                        onTableChange(next)
                                    }
                                },
                                onDelete = {
                                    val index = sections.indexOfFirst { it.id == section.id }
                                    if (index != -1) {
                                        // Forced, so deleting a table is always a step of its own.
                                        recordUndo(undoStack, sections, redoStack, lastSnapshotTime, titleText, true)
                                        sections.removeAt(index)
                                        // null tells the caller that no table is being edited.
                                        onTableChange(null)
                                    }
                                },
                                isActive = isActive,
                                onActivate = { activeSectionId.value = section.id },
                            )
                        }
                    }

                    ArticleSectionType.IMAGE -> {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 6.dp)
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(12.dp))
                                    .border(1.dp, Color(0xFFE2E8F0), RoundedCornerShape(12.dp))
                            ) {
                                // Local paths are loaded as files, anything else as a URL
                                val imageModel: Any? = section.imageUri
                                    ?: section.imageUrl.takeIf { it.isNotBlank() }?.let { url ->
                                        if (url.startsWith("/")) File(url) else url
                                    }
                                // With no image source nothing is drawn, but the delete button
                                // below is still shown.
                                if (imageModel != null) {
                                    // Coil accepts a Uri, a File or a URL string. imageUri is
                                    // checked first, so a section that has one shows it even when
                                    // imageUrl is also set. The image is cropped to fill the width
                                    // at 200 dp high.
                                    AsyncImage(
                                        model = ImageRequest.Builder(context)
                                            .data(imageModel)
                                            .crossfade(true)
                                            .build(),
                                        contentDescription = "Article image",
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(200.dp),
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                                // A round 28 dp button over the image's top-right corner removes
                                // this section.
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .padding(8.dp)
                                        .size(28.dp)
                                        .clip(CircleShape)
                                        .background(Color(0x99000000))
                                        .clickable {
                                            val index = sections.indexOfFirst { it.id == section.id }
                                            if (index != -1) {
                                                // Deletion records an undo snapshot with the removal
                                                // flag set before the section is removed. The id
                                                // lookup skips the removal if the section is already
                                                // gone.
                                                recordUndo(undoStack, sections, redoStack, lastSnapshotTime, titleText, true)
                                                sections.removeAt(index)
                                            }
                                        },
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Icon(
                                        imageVector = Icons.Outlined.Close,
                                        contentDescription = "Delete image",
                                        modifier = Modifier.size(16.dp),
                                        tint = Color.White,
                                    )
                                }
                            }

                            // This flag chooses between the placeholder and the caption field. A
                            // tap on the placeholder sets it before the field exists.
                            var isCaptionFocused by remember { mutableStateOf(false) }
                            // Records that the field has actually been focused. onFocusChanged
                            // also reports the unfocused state when the field first attaches, and
                            // without this flag that first report would switch straight back to
                            // the placeholder.
                            var captionHadFocus by remember { mutableStateOf(false) }
                            // One requester per image group. It is remembered, so the field and
                            // the effect below share it.
                            val captionFocusRequester = remember { FocusRequester() }
                            val hasCaption = section.caption.isNotBlank()
                            // Keyed on the flag. When a tap sets the flag, the field is composed
                            // in the same pass, and this effect then moves focus into it.
                            LaunchedEffect(isCaptionFocused) {
                                if (isCaptionFocused) {
                                    runCatching { captionFocusRequester.requestFocus() }
                                }
                            }
                            // The "+ Add caption" placeholder shows only while the caption is
                            // blank and the field is not marked as focused. A non-blank caption
                            // always shows the editable field.
                            if (!isCaptionFocused && !hasCaption) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { isCaptionFocused = true }
                                        .padding(top = 4.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Text(
                                        text = "+ Add caption",
                                        style = TextStyle(color = Color(0xFF94A3B8), fontSize = 11.5.sp),
                                    )
                                }
                            } else {
                                BasicTextField(
                                    value = section.caption,
                                    onValueChange = { nextCap ->
                                        val index = sections.indexOfFirst { it.id == section.id }
                                        if (index != -1) {
                                            // Caption edits replace the section without saving an
                                            // undo step.
                                            sections[index] = section.copy(caption = nextCap)
                                        }
                                    },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 4.dp)
                                        .focusRequester(captionFocusRequester)
                                        .onFocusChanged {
                                            // Gaining focus marks the field as really focused.
                                            if (it.isFocused) {
                                                captionHadFocus = true
                                                isCaptionFocused = true
                                            } else if (captionHadFocus) {
                                                // Losing focus returns to the placeholder only after
                                                // real focus, and only while the caption is blank. A
                                                // caption with text keeps the field showing.
                                                captionHadFocus = false
                                                isCaptionFocused = false
                                            }
                                        },
                                    textStyle = TextStyle(
                                        color = Color(0xFF64748B),
                                        fontSize = 12.5.sp,
                                        fontStyle = FontStyle.Italic,
                                        textAlign = TextAlign.Center,
                                    ),
                                    singleLine = true,
                                    cursorBrush = SolidColor(Color(0xFF9333EA)),
                                )
                            }
                        }
                    }

                    ArticleSectionType.PARAGRAPH,
                    ArticleSectionType.STOCK_CHIP,
                    ArticleSectionType.DATE_CHIP -> {
                        // A single chip anywhere in the group is enough to need the flow row.
                        val hasChip = group.any {
                            it.type == ArticleSectionType.STOCK_CHIP || it.type == ArticleSectionType.DATE_CHIP
                        }
                        // A lone inline paragraph with no chip beside it renders like a normal
                        // paragraph. Two or more inline paragraphs with no chip still go to the
                        // flow row.
                        if (!hasChip && group.size == 1) {
                            val paragraph = group.first()
                            // Parsed again on every recomposition. The result drives both the
                            // visual transformation and the heading spacing check below.
                            val parsed = parseRichText(paragraph.tfv.text)
                            val transformation = EvrivikVisualTransformation(parsed)
                            // Each heading level counts the same; all of them get the larger top
                            // space.
                            val headingKinds = setOf(LineKind.HEADING_1, LineKind.HEADING_2, LineKind.HEADING_3)
                            val headingFormats = setOf(FormatType.HEADING_1, FormatType.HEADING_2, FormatType.HEADING_3)
                            // Headings get extra space above them
                            val topPadding = when {
                                // A heading line in the parsed text, or an active heading format
                                // on an empty paragraph, gives 16.dp above. The paragraph gets
                                // heading spacing as soon as the format is picked, before any text
                                // is typed.
                                parsed.lineMeta.any { it.kind in headingKinds } -> 16.dp
                                paragraph.activeFormats.any { it in headingFormats } -> 16.dp
                                else -> 4.dp
                            }
                            // The space below is the same for headings and body text.
                            val bottomPadding = 4.dp
                            Column(Modifier.fillMaxWidth()) {
                                val baseStyle = TextStyle(
                                    color = Color(0xFF1E293B),
                                    fontSize = 16.sp,
                                    lineHeight = 24.sp,
                                )
                                // Only paragraphs whose text forms a list block get the indented
                                // style. All others keep the base style.
                                val textStyle = if (isListBlock(paragraph.tfv.text)) {
                                    // Example: text starting "1. " or "- " gets a hanging indent,
                                    // so wrapped lines start 14 sp in from the marker.
                                    withListIndent(baseStyle)
                                } else {
                                    baseStyle
                                }
                                // Each edit runs list continuation, recomputes formats at the new
                                // selection and updates the mention slot, all within a single
                                // replace of the section.
                                BasicTextField(
                                    value = paragraph.tfv,
                                    onValueChange = { next ->
                                        val index = sections.indexOfFirst { it.id == paragraph.id }
                                        if (index != -1) {
                                            // The snapshot is taken before the section is
                                            // replaced, so undo restores the pre-edit state.
                                            // Removals pass true here and edits pass false.
                                            recordUndo(undoStack, sections, redoStack, lastSnapshotTime, titleText, false)
                                            // This reads the live section's value, not the
                                            // captured paragraph, so the composer logic sees the
                                            // value currently stored in the list.
                                            val value = handleComposerTextChange(sections[index].tfv, next)
                                            // The formats are computed at the selection that
                                            // results from list handling, so they match where the
                                            // caret ends up.
                                            val formats = computeActiveFormats(parseRichText(value.text), value.selection)
                                            sections[index] = sections[index].copy(tfv = value, activeFormats = formats)
                                            // Every edit marks this paragraph active, even if the
                                            // focus callback has not fired yet.
                                            activeSectionId.value = paragraph.id
                                            // Mention state is a single slot shared by every
                                            // paragraph. It is cleared only when this paragraph
                                            // owns it, so an edit elsewhere does not close another
                                            // paragraph's dropdown.
                                            val mention = extractMentionQuery(value.text, value.selection.min)
                                            // The pair's first value becomes the index where the
                                            // mention starts, and the second becomes the query.
                                            if (mention != null) {
                                                activeMentionSectionId.value = paragraph.id
                                                activeMentionAtIndex.value = mention.first
                                                activeMentionQuery.value = mention.second
                                            } else if (activeMentionSectionId.value == paragraph.id) {
                                                activeMentionSectionId.value = null
                                                activeMentionQuery.value = null
                                                activeMentionAtIndex.value = -1
                                            }
                                        }
                                    },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .defaultMinSize(minHeight = 36.dp)
                                        .padding(top = topPadding, bottom = bottomPadding)
                                        .focusRequester(getFocusRequester(focusRequesters, paragraph.id))
                                        .onFocusChanged {
                                            // Only gaining focus updates the active section.
                                            // Losing focus leaves activeSectionId unchanged.
                                            if (it.isFocused) {
                                                activeSectionId.value = paragraph.id
                                            }
                                        },
                                    textStyle = textStyle,
                                    visualTransformation = transformation,
                                    cursorBrush = SolidColor(BrandBlue),
                                )
                                // Read once, so the null check and the match call see the same
                                // query.
                                val query = activeMentionQuery.value
                                if (activeMentionSectionId.value == paragraph.id && query != null) {
                                    // With no matching stocks the dropdown is omitted, but the
                                    // mention slot stays open.
                                    val matches = mentionMatches(mentionStocks, query)
                                    if (matches.isNotEmpty()) {
                                        StockMentionDropdown(matches, { selectedStock ->
                                            recordUndo(undoStack, sections, redoStack, lastSnapshotTime, titleText, false)
                                            // The undo step just above is not forced, so a pick
                                            // less than a second after the last keystroke merges
                                            // with that typing step.
                                            val index = sections.indexOfFirst { it.id == paragraph.id }
                                            if (index != -1) {
                                                val current = sections[index]
                                                val text = current.tfv.text
                                                // The start of the typed mention, taken from the
                                                // shared slot.
                                                val atIndex = activeMentionAtIndex.value
                                                // The cursor is clamped to [max(atIndex, 0),
                                                // text.length], so substring cannot throw and
                                                // "after" never overlaps "before". Example: in "buy
                                                // @rel now" with atIndex 4 and cursor 8, before is
                                                // "buy ", after is " now", and the caret lands at 4
                                                // + token.length.
                                                val cursor = current.tfv.selection.min
                                                    .coerceIn(atIndex.coerceAtLeast(0), text.length)
                                                // Replace the typed "@query" with the mention token
                                                val before = if (atIndex >= 0 && atIndex <= text.length) text.substring(0, atIndex) else ""
                                                // Everything from the cursor onward is kept after
                                                // the token.
                                                val after = if (cursor <= text.length) text.substring(cursor) else ""
                                                val token = stockMentionToken(selectedStock)
                                                // The caret goes right after the inserted token.
                                                val value = TextFieldValue(
                                                    before + token + after,
                                                    TextRange(before.length + token.length),
                                                )
                                                // The formats are recomputed at the new caret, as
                                                // they are for a typed edit.
                                                sections[index] = current.copy(
                                                    tfv = value,
                                                    activeFormats = computeActiveFormats(parseRichText(value.text), value.selection),
                                                )
                                                activeSectionId.value = current.id
                                                // The mention slot is reset to its idle values: null
                                                // section, null query and -1 index. The handler at
                                                // 330 uses the same values.
                                                activeMentionSectionId.value = null
                                                activeMentionQuery.value = null
                                                activeMentionAtIndex.value = -1
                                                // The focus request runs in a coroutine and is
                                                // wrapped in runCatching, because requestFocus
                                                // throws when the requester is not attached to a
                                                // composed node.
                                                coroutineScope.launch {
                                                    runCatching {
                                                        getFocusRequester(focusRequesters, current.id).requestFocus()
                                                    }
                                                }
                                            }
                                        })
                                    }
                                }
                            }
                        } else {
                            // Holds the chip row and, below it, the dropdown for a mention typed
                            // in one of the row's paragraphs.
                            Column(Modifier.fillMaxWidth()) {
                                // Items wrap onto new lines as needed, with 4 dp between items and
                                // 6 dp between lines.
                                FlowRow(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 2.dp),
                                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                                    verticalArrangement = Arrangement.spacedBy(6.dp),
                                ) {
                                    // The chips and inline fields themselves, given every state
                                    // holder they read or edit.
                                    InlineChipGroupContent(
                                        group,
                                        textMeasurer,
                                        density,
                                        sections,
                                        coroutineScope,
                                        undoStack,
                                        redoStack,
                                        lastSnapshotTime,
                                        titleText,
                                        activeSectionId,
                                        focusRequesters,
                                        activeMentionSectionId,
                                        activeMentionAtIndex,
                                        activeMentionQuery,
                                    )
                                }
                                // The dropdown is drawn under whichever chip row holds the
                                // paragraph that owns the mention. It is shown only when the query
                                // is non-null and at least one stock matches.
                                val mentionSection = group.firstOrNull { it.id == activeMentionSectionId.value }
                                // Read once, so the null check and the match call see the same
                                // query.
                                val query = activeMentionQuery.value
                                if (mentionSection != null && query != null) {
                                    val matches = mentionMatches(mentionStocks, query)
                                    if (matches.isNotEmpty()) {
                                        // mentionSection is the item as it was composed.
                                        // onMentionSelected looks it up again by id before
                                        // editing.
                                        StockMentionDropdown(matches, { selectedStock ->
                                            onMentionSelected(mentionSection, selectedStock)
                                        })
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Tapping the empty area below the content focuses the last paragraph, adding one if needed
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 240.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        // The tap target is the last section. If it is not a paragraph, or the
                        // list is empty, a new empty paragraph is appended and focused instead.
                        val last = sections.lastOrNull()
                        if (last != null && last.type == ArticleSectionType.PARAGRAPH) {
                            activeSectionId.value = last.id
                            // runCatching ignores a focus request made while the field is not
                            // attached.
                            coroutineScope.launch {
                                runCatching { getFocusRequester(focusRequesters, last.id).requestFocus() }
                            }
                        } else {
                            // The new paragraph is appended without an undo snapshot.
                            val newSection = ArticleSectionItem(type = ArticleSectionType.PARAGRAPH)
                            // The new paragraph is appended at the end. Its focus request can run
                            // before the field is composed, and runCatching covers that case.
                            sections.add(newSection)
                            activeSectionId.value = newSection.id
                            coroutineScope.launch {
                                runCatching { getFocusRequester(focusRequesters, newSection.id).requestFocus() }
                            }
                        }
                    }
            )
            // Extra room after the tap area at the bottom of the scrolling column.
            Spacer(Modifier.height(100.dp))
        }

        // Both dialogs sit after the column, outside the scrolling area, and are shown only while
        // their flag is true.
        if (showDatePicker.value) {
            // The picker is closed only after the date token has been inserted.
            WheelDatePickerDialog({ showDatePicker.value = false }) { dateStr ->
                insertDateToken(
                    sections,
                    coroutineScope,
                    undoStack,
                    redoStack,
                    lastSnapshotTime,
                    titleText,
                    activeSectionId,
                    focusRequesters,
                    dateStr,
                )
                showDatePicker.value = false
            }
        }

        // Set by the link button in the top bar. Dismissing or confirming clears it.
        if (showLinkDialog.value) {
            // Pre-fill the dialog with the currently selected text of the active paragraph
            val selectedText = activeParagraph?.let { paragraph ->
                val selection = paragraph.tfv.selection
                // The bounds check keeps substring from throwing when the selection is empty or
                // reaches past the text. An empty string is passed to the dialog in that case, or
                // when there is no active paragraph.
                if (selection.min < selection.max && selection.max <= paragraph.tfv.text.length) {
                    paragraph.tfv.text.substring(selection.min, selection.max)
                } else {
                    ""
                }
            } ?: ""
            // The dialog starts with the selected text. Confirming inserts a link token and then
            // closes the dialog.
            TelegramLinkDialog(selectedText, { showLinkDialog.value = false }) { text, url ->
                insertLinkToken(
                    sections,
                    undoStack,
                    redoStack,
                    lastSnapshotTime,
                    titleText,
                    activeSectionId,
                    focusRequesters,
                    text,
                    url,
                )
                showLinkDialog.value = false
            }
        }
    }

    /**
     * This does the same replacement as the single-paragraph dropdown handler, for paragraphs
     * rendered inside a chip row. The undo snapshot is recorded before the id lookup, so it is
     * taken even if the section is gone.
     */
    private fun onMentionSelected(item: ArticleSectionItem, selectedStock: StockOption) {
        recordUndo(undoStack, sections, redoStack, lastSnapshotTime, titleText, false)
        // The section is found again by id, because the passed item may no longer match the list.
        val index = sections.indexOfFirst { it.id == item.id }
        if (index != -1) {
            val current = sections[index]
            val text = current.tfv.text
            // The start of the typed mention, taken from the shared slot.
            val atIndex = activeMentionAtIndex.value
            // Example: text "@ab" with atIndex 0 and the caret at 3 gives cursor 3, an empty
            // "before" and an empty "after". The new text is just the token, with the caret after
            // it.
            val cursor = current.tfv.selection.min.coerceIn(atIndex.coerceAtLeast(0), text.length)
            // Replace the typed "@query" with the mention token
            val before = if (atIndex >= 0 && atIndex <= text.length) text.substring(0, atIndex) else ""
            val after = if (cursor <= text.length) text.substring(cursor) else ""
            val token = stockMentionToken(selectedStock)
            // The caret goes right after the token, and the formats below are computed at that
            // caret.
            val value = TextFieldValue(before + token + after, TextRange(before.length + token.length))
            sections[index] = current.copy(
                tfv = value,
                activeFormats = computeActiveFormats(parseRichText(value.text), value.selection),
            )
            activeSectionId.value = current.id
            // The slot returns to its idle values, so no dropdown shows after the pick.
            activeMentionSectionId.value = null
            activeMentionQuery.value = null
            activeMentionAtIndex.value = -1
            // Focus returns to the edited paragraph from a coroutine. runCatching swallows the
            // failure if its field is not attached.
            coroutineScope.launch {
                runCatching { getFocusRequester(focusRequesters, current.id).requestFocus() }
            }
        }
    }
}
