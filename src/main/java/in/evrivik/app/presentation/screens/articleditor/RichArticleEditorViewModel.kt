package `in`.evrivik.app.presentation.screens.articleditor

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.StockService
import `in`.evrivik.app.data.models.StockOption
import `in`.evrivik.app.data.repository.InstrumentDirectory
import java.time.LocalDate
import java.time.LocalTime
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

@HiltViewModel
class RichArticleEditorViewModel @Inject constructor(
    private val retrofit: Retrofit,
    private val instrumentDirectory: InstrumentDirectory
) : ViewModel() {

    private val stockService: StockService by lazy { retrofit.create(StockService::class.java) }
    private val uploadApi: ArticleUploadApi by lazy { retrofit.create(ArticleUploadApi::class.java) }

    // ── Document state ───────────────────────────────────────────────────────
    var title by mutableStateOf(TextFieldValue(""))
        private set

    val blocks = mutableStateListOf<RichBlock>()

    /** The paragraph the user is currently editing (drives the toolbar). */
    var activeId by mutableStateOf<String?>(null)
        private set

    var isTitleError by mutableStateOf(false)
        private set

    var publishState: PublishState by mutableStateOf(PublishState.Idle)
        private set

    /** Armed (collapsed-caret) formats that will apply to the next typed character. */
    var armedFormats: Set<InlineFormat> by mutableStateOf(emptySet())
        private set

    // ── @-stock mention ──────────────────────────────────────────────────────
    var suggestions: List<StockOption> by mutableStateOf(emptyList())
        private set
    var mentionQuery: String? by mutableStateOf(null)
        private set
    private val allStocks: MutableList<StockOption> = mutableListOf()

    // ── Table editing ────────────────────────────────────────────────────────
    data class TableCellRef(val tableId: String, val row: Int, val col: Int) // row == -1 ⇒ header row
    /** The most recently edited table cell — drives which row/column the table row/column actions affect. */
    var lastTableCell: TableCellRef? by mutableStateOf(null)
        private set

    // ── Undo / Redo (snapshot based) ─────────────────────────────────────────
    private val history = mutableListOf<DocSnapshot>()
    private var historyIndex = -1
    private var lastHistoryAt = 0L
    var canUndo by mutableStateOf(false)
        private set
    var canRedo by mutableStateOf(false)
        private set

    init {
        // Every article starts with one empty paragraph.
        val first = RichParagraph()
        // The paragraph must exist before recordHistory, so the first snapshot holds one empty
        // paragraph and undo starts disabled.
        blocks.add(first)
        activeId = first.id
        loadStockDirectory()
        recordHistory()
    }

    // ── Derived ──────────────────────────────────────────────────────────────
    fun activeParagraph(): RichParagraph? = blocks.firstOrNull { it.id == activeId } as? RichParagraph

    fun paragraphById(id: String): RichParagraph? = blocks.firstOrNull { it.id == id } as? RichParagraph

    val wordCount: Int get() = RichArticleSerializer.wordCount(title.text, blocks)
    val readTime: String get() = RichArticleSerializer.readTime(wordCount)
    val canPublish: Boolean get() = title.text.isNotBlank()

    /**
     * Formats active at the caret / in the selection, plus the armed formats — drives toolbar highlight.
     */
    val activeFormats: Set<InlineFormat>
        get() {
            val p = activeParagraph() ?: return armedFormats
            val sel = p.tfv.selection
            val fromText = if (sel.collapsed) {
                RichFormatEngine.activeAt(p.formats, sel.min)
            } else {
                InlineFormat.entries.filter { RichFormatEngine.isActive(p.formats, sel.min, sel.max, it) }.toSet()
            }
            return fromText + armedFormats
        }

    /** Line kind of the line the caret is on, in the active paragraph. */
    val activeLineKind: LineKind
        get() {
            val p = activeParagraph() ?: return LineKind.NORMAL
            val line = RichLineEngine.lineIndexOf(p.text, p.tfv.selection.min)
            return RichLineEngine.kindAt(p.kinds, line)
        }

    // ── Title ────────────────────────────────────────────────────────────────
    fun onTitleChange(value: TextFieldValue) {
        var v = value
        // Titles are capped at 160 characters. Pasting 200 with the caret at 200 leaves 160
        // characters with the caret at 160, and any selection collapses.
        if (v.text.length > 160) {
            v = TextFieldValue(
                v.text.take(160),
                TextRange(minOf(v.selection.min, 160))
            )
        }
        title = v
        if (v.text.isNotBlank() && isTitleError) isTitleError = false
        recordHistory()
    }

    // ── Active paragraph selection (called from field onFocus) ───────────────
    fun focusBlock(id: String) { activeId = id }

    // ── Paragraph text editing ───────────────────────────────────────────────
    /** Diff-based range describing one contiguous edit. */
    private data class EditRange(val start: Int, val oldEnd: Int, val inserted: Int)

    /**
     * Compute the single contiguous edit that turns [old] into [new], as
     * (rangeStart, oldRemovedEnd, newInsertedLen) — all offsets are positions in the
     * NEW string for the inserted span, and the removal spans [rangeStart, oldRemovedEnd)
     * in the OLD string.
     */
    private fun diffRange(old: String, new: String): EditRange? {
        if (old == new) return null
        val oldLen = old.length
        val newLen = new.length
        var prefix = 0
        val maxPre = minOf(oldLen, newLen)
        while (prefix < maxPre && old[prefix] == new[prefix]) prefix++
        var suffix = 0
        /**
         * The suffix scan is limited to what the prefix left over, so the two never overlap. For
         * "aa" to "aaa": prefix 2, maxSuf 0, giving start 2, oldEnd 2, inserted 1.
         */
        val maxSuf = minOf(oldLen, newLen) - prefix
        while (suffix < maxSuf &&
            old[oldLen - 1 - suffix] == new[newLen - 1 - suffix]
        ) suffix++
        // old changed span: [prefix, oldLen - suffix)
        // new changed span: [prefix, newLen - suffix)
        val oldRemovedEnd = oldLen - suffix
        val inserted = newLen - suffix - prefix
        /**
         * For "abc" to "abXc": prefix 2, suffix 1, giving EditRange(2, 2, 1). That is nothing
         * removed and one character inserted at offset 2.
         */
        return EditRange(prefix, oldRemovedEnd, inserted)
    }

    fun onParagraphTextChanged(id: String, newValue: TextFieldValue) {
        val p = paragraphById(id) ?: return
        if (id != activeId) activeId = id
        val oldTfv = p.tfv
        val oldTfvText = oldTfv.text
        // The new value is stored first. The Enter, backspace and shortcut branches below put back
        // or rebuild p.tfv themselves.
        p.tfv = newValue

        // ── Same text, selection only ──────────────────────────────────────
        if (newValue.text == oldTfvText) {
            updateMentionQuery(p)
            return
        }

        // ── Detect "Enter pressed" by looking at the inserted character ─────
        // A user pressing Enter inserts exactly one '\n'. When the caret line
        // should end its list/quote on Enter, that line drops back to NORMAL
        // and the newline itself is discarded.
        val isEnterPress =
            newValue.text.length == oldTfvText.length + 1 &&
                newValue.text.getOrNull(newValue.selection.min - 1) == '\n'
        // Enter is taken to be a one-character growth with '\n' just before the new caret. The
        // caret line is found in the old text from the old caret position.
        if (isEnterPress && RichLineEngine.exitsOnEnter(p.kinds, oldTfvText, oldTfv.selection.min)) {
            val oldLine = RichLineEngine.lineIndexOf(oldTfvText, oldTfv.selection.min)
            p.kinds = p.kinds.toMutableList().also { list ->
                if (oldLine in list.indices) list[oldLine] = LineKind.NORMAL
            }
            // Keep the previous text: the newline is not inserted.
            p.tfv = oldTfv
            updateMentionQuery(p)
            return
        }

        // ── Backspace on a formatted line ──────────────────────────────────
        // A single-character deletion may instead strip the line's kind; in
        // that case the previous text is kept.
        if (oldTfvText.length == newValue.text.length + 1 &&
            newValue.selection.collapsed
        ) {
            val stripped = RichLineEngine.stripOnBackspace(
                p.kinds, oldTfvText, oldTfv.selection.min
            )
            if (stripped != null) {
                p.kinds = stripped
                p.tfv = oldTfv
                updateMentionQuery(p)
                return
            }
        }

        // ── Keep line kinds aligned with lines ─────────────────────────────
        val newKinds = RichLineEngine.onEdit(
            p.kinds, oldTfvText, newValue.text, newValue.selection.min
        )
        // The kinds list is reassigned only when onEdit returned a different list instance.
        if (newKinds !== p.kinds) p.kinds = newKinds

        // ── Shift & soft-merge inline format spans ─────────────────────────
        val edit = diffRange(oldTfvText, newValue.text)
        if (edit != null) {
            var newFormats = RichFormatEngine.shift(
                p.formats, edit.start, edit.oldEnd, edit.inserted
            )
            // Armed formats are applied only to inserted characters. A pure deletion leaves them
            // armed.
            if (edit.inserted > 0 && armedFormats.isNotEmpty()) {
                newFormats = RichFormatEngine.armAcrossInsert(
                    newFormats, edit.start, edit.inserted, armedFormats
                )
            }
            if (newFormats !== p.formats) p.formats = newFormats
            // Pressing Enter clears the armed formats.
            if (isEnterPress) armedFormats = emptySet()
        }

        // ── Markdown shortcuts ─────────────────────────────────────────────
        // Auto-format on a single typed character only (not Enter).
        if (edit != null && edit.inserted == 1 && !isEnterPress) {
            val cursor = newValue.selection.min
            val trigger = RichLineEngine.autoFormatTrigger(newValue.text, cursor)
            if (trigger != null) {
                val (kind, prefixEnd) = trigger
                // The typed prefix [prefixEnd, cursor) is cut from the text. Formats are shifted
                // as a removal with nothing inserted, and the caret lands where the prefix began.
                val newText = newValue.text.removeRange(prefixEnd, cursor).toString()
                p.formats = RichFormatEngine.shift(p.formats, prefixEnd, cursor, 0)
                p.tfv = TextFieldValue(newText, TextRange(prefixEnd))
                p.kinds = RichLineEngine.setKind(p.kinds, newText, prefixEnd, prefixEnd, kind)
                updateMentionQuery(p)
                recordHistory()
                // This path returns before the chip-sentinel check below.
                return
            }
        }

        // ── Drop chips whose sentinel was deleted ──────────────────────────
        val codes = ChipRegistry.codesIn(newValue.text)
        val existing = p.chips
        if (existing.isNotEmpty()) {
            // Chips stay registered only while their sentinel character is still in the paragraph
            // text.
            val anyMissing = existing.any { it.code !in codes }
            if (anyMissing) {
                p.chips = existing.filter { it.code in codes }
            } else {
                // Preserve the existing chip list when no sentinel was touched.
                updateMentionQuery(p)
                recordHistory()
                return
            }
        }

        updateMentionQuery(p)
        recordHistory()
    }

    // ── Toolbar actions ──────────────────────────────────────────────────────
    fun toggleFormat(format: InlineFormat) {
        val p = activeParagraph() ?: return
        val sel = p.tfv.selection
        if (sel.collapsed) {
            // No selection → toggle the armed (pending) format for upcoming typing.
            armedFormats = if (format in armedFormats) armedFormats - format else armedFormats + format
        } else {
            p.formats = RichFormatEngine.toggle(p.formats, sel.min, sel.max, format)
            // Applying a format to a range clears any armed formats.
            armedFormats = emptySet()
            recordHistory()
        }
    }

    /** Apply a line kind to span the current selection (or just the caret line). */
    fun toggleLineKind(kind: LineKind) {
        val p = activeParagraph() ?: return
        p.kinds = RichLineEngine.setKind(
            p.kinds, p.text, p.tfv.selection.min, p.tfv.selection.max, kind
        )
        recordHistory()
    }

    fun setLineKind(kind: LineKind) {
        val p = activeParagraph() ?: return
        // If the caret line is already this kind, revert it to normal.
        val k = if (activeLineKind == kind) LineKind.NORMAL else kind
        p.kinds = RichLineEngine.setKind(
            p.kinds, p.text, p.tfv.selection.min, p.tfv.selection.max, k
        )
        recordHistory()
    }

    // ── Block insertion ──────────────────────────────────────────────────────
    fun insertParagraphAfter(id: String? = null): RichParagraph {
        // Anchor order is the given id, then the active block, then the last block. If nothing
        // matches, idx is -1 and the paragraph goes in at position 0.
        val anchor = id ?: activeId ?: blocks.lastOrNull()?.id
        val idx = blocks.indexOfFirst { it.id == anchor }
        val para = RichParagraph()
        blocks.add((idx + 1).coerceIn(0, blocks.size), para)
        activeId = para.id
        recordHistory()
        return para
    }

    /** Remove a block (e.g. an image/table the user deletes); keeps at least one block. */
    fun removeBlock(id: String) {
        // The document always keeps at least one block.
        if (blocks.size <= 1) return
        val idx = blocks.indexOfFirst { it.id == id }
        if (idx < 0) return
        blocks.removeAt(idx)
        // Focus moves to the block before the removed one, or to the new first block when index 0
        // was removed.
        val fallback = blocks.getOrNull(idx - 1) ?: blocks.firstOrNull()
        activeId = fallback?.id
        recordHistory()
    }

    // ── Table editing (insert / delete / edit rows & columns) ────────────────
    private fun tableById(id: String): RichTable? = blocks.firstOrNull { it.id == id } as? RichTable

    /** The row to operate on: the last-edited row if it's in this table, else the tail. */
    private fun targetRow(t: RichTable): Int =
        lastTableCell?.takeIf { it.tableId == t.id && it.row in t.data.rows.indices }?.row
            ?: t.data.rows.lastIndex.coerceAtLeast(0)

    private fun targetCol(t: RichTable): Int =
        lastTableCell?.takeIf { it.tableId == t.id && it.col in t.data.headers.indices }?.col
            ?: t.data.headers.lastIndex.coerceAtLeast(0)

    fun addTableRow(tableId: String, above: Boolean) {
        val t = tableById(tableId) ?: return
        // A new row gets at least one cell even when the table has no headers.
        val cols = t.data.headers.size.coerceAtLeast(1)
        val rows = t.data.rows.toMutableList()
        val at = (targetRow(t) + if (above) 0 else 1).coerceIn(0, rows.size)
        rows.add(at, MutableList(cols) { "" })
        replaceTable(t, t.data.copy(rows = rows))
    }

    fun addTableColumn(tableId: String, left: Boolean) {
        val t = tableById(tableId) ?: return
        val headers = t.data.headers.toMutableList()
        val at = (targetCol(t) + if (left) 0 else 1).coerceIn(0, headers.size)
        // The label is numbered from the count before insertion: with 3 columns the new one is
        // "Column 4", whatever position it takes.
        headers.add(at, "Column ${headers.size + 1}")
        val rows = t.data.rows.map { row -> row.toMutableList().also {
            // A row shorter than the insert position gets its empty cell appended at its end.
            it.add(at.coerceIn(0, it.size), "") } }
        replaceTable(t, t.data.copy(headers = headers, rows = rows.map { it.toList() }))
    }

    fun deleteTableRow(tableId: String) {
        val t = tableById(tableId) ?: return
        // A table always keeps at least one row here, and at least one column below.
        if (t.data.rows.size <= 1) return
        val rows = t.data.rows.toMutableList()
        rows.removeAt(targetRow(t).coerceIn(0, rows.lastIndex))
        replaceTable(t, t.data.copy(rows = rows))
    }

    fun deleteTableColumn(tableId: String) {
        val t = tableById(tableId) ?: return
        if (t.data.headers.size <= 1) return
        val col = targetCol(t).coerceIn(0, t.data.headers.lastIndex)
        val headers = t.data.headers.toMutableList().also { it.removeAt(col) }
        val rows = t.data.rows.map { row -> row.toMutableList().also {
            // Rows too short to have this column are left as they are.
            if (col in it.indices) it.removeAt(col) } }
        replaceTable(t, t.data.copy(headers = headers, rows = rows.map { it.toList() }))
    }

    fun setTableTitle(tableId: String, title: String) {
        val t = tableById(tableId) ?: return
        replaceTable(t, t.data.copy(title = title))
    }

    // ── Table insertion ──────────────────────────────────────────────────────
    fun insertTable(data: TableData) {
        val anchorIdx = blocks.indexOfFirst { it.id == activeId }
        // When nothing is active, anchorIdx is -1 and the table is placed at the top.
        val at = (anchorIdx + 1).coerceIn(0, blocks.size)
        blocks.add(at, RichTable(data = data))
        // A table is a non-text block: follow it with an empty paragraph so
        // the user can keep writing, rather than dropping the cursor inside
        // the table.
        val trailing = RichParagraph()
        blocks.add(at + 1, trailing)
        activeId = trailing.id
        recordHistory()
    }

    /** Inline editing of a table header cell (so columns can be renamed live). */
    fun updateTableHeader(tableId: String, col: Int, value: String) {
        val t = tableById(tableId) ?: return
        val headers = t.data.headers.toMutableList()
        if (col !in headers.indices) return
        headers[col] = value
        lastTableCell = TableCellRef(tableId, row = -1, col = col)
        replaceTable(t, t.data.copy(headers = headers))
    }

    /** Inline editing of a table body cell. */
    fun updateTableCell(tableId: String, row: Int, col: Int, value: String) {
        val t = tableById(tableId) ?: return
        val rows = t.data.rows.map { it.toMutableList() }
        if (row !in rows.indices || col !in rows[row].indices) return
        rows[row][col] = value
        lastTableCell = TableCellRef(tableId, row = row, col = col)
        replaceTable(t, t.data.copy(rows = rows.map { it.toList() }))
    }

    private fun replaceTable(old: RichTable, data: TableData) {
        val idx = blocks.indexOfFirst { it.id == old.id }
        if (idx < 0) return
        // A new RichTable with the same id is written at the same index, so the state list sees a
        // replaced element.
        blocks[idx] = RichTable(old.id, data)
        recordHistory()
    }

    // ── Image insertion (local URI; uploaded at publish) ─────────────────────
    fun addImage(uri: Uri) {
        val anchorIdx = blocks.indexOfFirst { it.id == activeId }
        // When nothing is active, the image goes at the top, as tables do.
        val at = (anchorIdx + 1).coerceIn(0, blocks.size)
        blocks.add(at, RichImage(uri = uri))
        // Follow the image with an empty paragraph so the cursor isn't locked
        // into the (uneditable) image block.
        val trailing = RichParagraph()
        blocks.add(at + 1, trailing)
        activeId = trailing.id
        recordHistory()
    }

    // ── Date & stock chips ───────────────────────────────────────────────────
    private fun usedCodes(): Set<Char> =
        blocks.filterIsInstance<RichParagraph>().flatMap { it.chips.map { c -> c.code } }.toSet()

    /**
     * Insert a chip sentinel into the ACTIVE paragraph at the caret and register the chip
     * with that paragraph.
     */
    private fun insertChip(chip: Chip) {
        val p = activeParagraph() ?: return
        // The chip goes in at the selection start without replacing the selected text, and the
        // caret ends just after it.
        val at = p.tfv.selection.min.coerceIn(0, p.text.length)
        val text = StringBuilder(p.text).insert(at, chip.code).toString()
        p.chips = p.chips + chip
        // The chip sentinel is one character: shift formats as a 1-char insert.
        p.formats = RichFormatEngine.shift(p.formats, at, at, 1)
        p.tfv = TextFieldValue(text, TextRange(at + 1))
        recordHistory()
    }

    fun insertDateChip(date: LocalDate, time: LocalTime?) {
        insertChip(ChipFactory.date(ChipRegistry.nextAvailable(usedCodes()), date, time))
    }

    // ── Stock mentions (@) ───────────────────────────────────────────────────
    /** Load the symbol directory so @-mention search runs locally. */
    private fun loadStockDirectory() {
        viewModelScope.launch {
            allStocks.clear()
            // The load runs asynchronously. Until it completes, mention searches see an empty
            // directory.
            allStocks.addAll(instrumentDirectory.load())
        }
    }

    /** Detect an "@query" just before the caret; live-filter the directory. */
    private fun updateMentionQuery(p: RichParagraph) {
        val cursor = p.tfv.selection.min.coerceIn(0, p.text.length)
        val before = p.text
        var at = -1
        // The scan looks back at most 24 characters and stops at a space or newline. "hi @REL"
        // with the caret at the end gives query "REL".
        for (i in cursor - 1 downTo 0) {
            val c = before[i]
            if (cursor - i > 24 || c == ' ' || c == '\n') break
            if (c == '@') { at = i; break }
        }
        if (at < 0) {
            mentionQuery = null; suggestions = emptyList(); return
        }
        val query = before.substring(at + 1, cursor)
        mentionQuery = query
        // Suggestions stay empty until the directory has been loaded by loadStockDirectory.
        suggestions = searchStocks(query)
    }

    /** Local symbol search over the preloaded directory. */
    fun searchStocks(query: String): List<StockOption> {
        // Locale.ENGLISH keeps uppercasing independent of the device locale, for example the
        // Turkish dotted and dotless i.
        val q = query.trim().uppercase(Locale.ENGLISH)
        // An empty query lists the first 8 directory entries. Any other query returns at most 8
        // matches on symbol or name.
        if (q.isEmpty()) return allStocks.take(8)
        return allStocks
            .filter { it.symbol.uppercase(Locale.ENGLISH).contains(q) || it.name.uppercase(Locale.ENGLISH).contains(q) }
            .take(8)
    }

    /** Open the stock picker — shows the first directory entries immediately. */
    fun openStockPicker() {
        mentionQuery = "@"
        suggestions = searchStocks("")
    }

    /** Dismiss the stock picker / mention popover without inserting anything. */
    fun dismissMention() {
        mentionQuery = null
        suggestions = emptyList()
    }

    /** Select a suggestion: drop any typed "@query", then insert the stock chip. */
    fun acceptStockSuggestion(option: StockOption) {
        activeParagraph()?.let { p ->
            // Remove the trailing "@query" the user typed, if present.
            val cursor = p.tfv.selection.min.coerceIn(0, p.text.length)
            val before = p.text
            var at = -1
            // This scan must match updateMentionQuery's rules exactly, so that the removed
            // "@query" is the one that produced the suggestions.
            for (i in cursor - 1 downTo 0) {
                val c = before[i]
                if (cursor - i > 24 || c == ' ' || c == '\n') break
                if (c == '@') { at = i; break }
            }
            if (at >= 0) {
                val cleaned = before.removeRange(at, cursor)
                p.tfv = TextFieldValue(cleaned.toString(), TextRange(at))
                // The removed "@query" is shifted out of the formats before insertStockChip places
                // the chip at the new caret.
                p.formats = RichFormatEngine.shift(p.formats, at, cursor, 0)
            }
        }
        mentionQuery = null
        suggestions = emptyList()
        insertStockChip(option)
    }

    fun insertStockChip(option: StockOption) {
        // The code is chosen before the chip is inserted. The async patch below finds the chip by
        // that code.
        val code = ChipRegistry.nextAvailable(usedCodes()) // stable across the async price fetch below
        insertChip(ChipFactory.stock(code, option.symbol, option.price, option.changePct, option.name))
        // No price yet? Fetch the live quote for this symbol and patch the chip.
        if (option.price != null) return
        viewModelScope.launch {
            val (price, pct) = fetchQuote(option.symbol) ?: return@launch
            // If the chip was deleted before the quote arrives, no paragraph matches and nothing
            // is patched.
            val block = blocks.filterIsInstance<RichParagraph>().firstOrNull { p -> p.chips.any { it.code == code } } ?: return@launch
            block.chips = block.chips.map { c ->
                if (c.code == code) ChipFactory.stock(code, option.symbol, price, pct, option.name) else c
            }
            recordHistory()
        }
    }

    /** Best-effort live quote via the stock-price endpoint (shape varies, so read defensively). */
    private suspend fun fetchQuote(symbol: String): Pair<Double, Double?>? = withContext(Dispatchers.IO) {
        // Any exception, or a body with no numeric price, yields null. Top-level keys are tried
        // before the nested "data" map. The change percent is optional.
        runCatching {
            val resp = stockService.getStockPrice(symbol)
            @Suppress("UNCHECKED_CAST")
            val body = resp.body() as? Map<String, Any?> ?: return@runCatching null
            @Suppress("UNCHECKED_CAST")
            val data = body["data"] as? Map<String, Any?>
            val price = (body["ltp"] as? Number)?.toDouble()
                ?: (body["price"] as? Number)?.toDouble()
                ?: (data?.get("ltp") as? Number)?.toDouble()
                ?: (data?.get("price") as? Number)?.toDouble()
                ?: return@runCatching null
            val pct = (body["changePct"] as? Number)?.toDouble()
                ?: (body["changePercent"] as? Number)?.toDouble()
                ?: (data?.get("changePct") as? Number)?.toDouble()
                ?: (data?.get("changePercent") as? Number)?.toDouble()
            price to pct
        }.getOrNull()
    }

    // ── Publish — uploads images, serializes to markdown ─────────────────────
    fun publish(context: Context, onReady: (markdown: String) -> Unit) {
        val cleanTitle = title.text.trim()
        // A blank title sets the error flag and publishes nothing. onTitleChange clears the flag
        // once the title is non-blank.
        if (cleanTitle.isEmpty()) { isTitleError = true; return }

        viewModelScope.launch {
            try {
                // The Uploading state is shown only when at least one image exists.
                if (blocks.any { it is RichImage }) publishState = PublishState.Uploading
                // 1) Replace every local image URI with its server URL.
                val resolved = blocks.map { block ->
                    if (block is RichImage) {
                        val remote = uploadImage(context, block.uri)
                        RichImage(block.id, Uri.parse(remote), block.caption)
                    } else block
                }
                // 2) Serialize → single markdown string.
                publishState = PublishState.Publishing
                val markdown = RichArticleSerializer.toMarkdown(cleanTitle, resolved)
                publishState = PublishState.Idle
                onReady(markdown)
            } catch (e: Exception) {
                // Any failure, including a failed upload, ends in Error, and onReady is not
                // called.
                publishState = PublishState.Error(e.localizedMessage ?: "Could not publish the article")
            }
        }
    }

    fun resetPublishState() { publishState = PublishState.Idle }

    /** Upload a local image → its server URL; remote URIs are returned unchanged. */
    private suspend fun uploadImage(context: Context, uri: Uri): String =
        if (uri.scheme == "http" || uri.scheme == "https") uri.toString()
        else withContext(Dispatchers.IO) { uploadLocalImage(uri, context, uploadApi) }

    // ── Undo / Redo ──────────────────────────────────────────────────────────
    private sealed interface BlockSnapshot {
        data class Paragraph(val id: String, val text: String, val selection: TextRange, val kinds: List<LineKind>, val formats: List<FormatSpan>, val chips: List<Chip>) : BlockSnapshot
        data class Table(val id: String, val data: TableData) : BlockSnapshot
        data class Image(val id: String, val uri: String, val caption: String) : BlockSnapshot
    }

    private data class DocSnapshot(val titleText: String, val activeId: String?, val blocks: List<BlockSnapshot>)

    private fun snapshot(): DocSnapshot = DocSnapshot(
        titleText = title.text,
        activeId = activeId,
        blocks = blocks.map {
            when (it) {
                is RichParagraph -> BlockSnapshot.Paragraph(it.id, it.text, it.tfv.selection, it.kinds, it.formats, it.chips)
                is RichTable -> BlockSnapshot.Table(it.id, it.data)
                is RichImage -> BlockSnapshot.Image(it.id, it.uri.toString(), it.caption)
            }
        }
    )

    private fun restore(s: DocSnapshot) {
        // A restored title always puts its caret at the end.
        title = TextFieldValue(s.titleText, TextRange(s.titleText.length))
        blocks.clear()
        blocks.addAll(s.blocks.map {
            when (it) {
                is BlockSnapshot.Paragraph -> RichParagraph(it.id, TextFieldValue(it.text, it.selection), it.kinds, it.formats, it.chips)
                is BlockSnapshot.Table -> RichTable(it.id, it.data)
                is BlockSnapshot.Image -> RichImage(it.id, Uri.parse(it.uri), it.caption)
            }
        })
        // A snapshot with no active id falls back to the first block.
        activeId = s.activeId ?: blocks.firstOrNull()?.id
    }

    /**
     * Record a snapshot. Edits arriving within 800 ms of the previous one are not recorded
     * separately, so undo isn't a per-keystroke jumble.
     */
    private fun recordHistory() {
        val now = System.currentTimeMillis()
        // Coalescing needs three things: the previous record was under 800 ms ago, we are at the
        // tip of the history, and the tip is not the opening snapshot. Each coalesced edit moves
        // lastHistoryAt forward, so edits at 0, 500 and 1000 ms all fall in one window even though
        // the span is 1000 ms. A coalesced edit overwrites the tip snapshot instead of adding one.
        val coalesce = now - lastHistoryAt < 800L && historyIndex == history.lastIndex && historyIndex > 0
        if (coalesce) {
            history[historyIndex] = snapshot()
            lastHistoryAt = now
            return
        }
        // Drop any redo tail.
        while (history.size > historyIndex + 1) history.removeAt(history.size - 1)
        history.add(snapshot())
        // The history keeps at most 60 entries. The oldest is dropped, and historyIndex is
        // recomputed from the new size just below.
        if (history.size > 60) history.removeAt(0)
        historyIndex = history.size - 1
        lastHistoryAt = now
        canUndo = historyIndex > 0
        canRedo = historyIndex < history.size - 1
    }

    fun undo() {
        if (historyIndex <= 0) return
        historyIndex--
        restore(history[historyIndex])
        // Zeroing the timestamp means the next edit after an undo always starts a new entry
        // instead of being coalesced.
        lastHistoryAt = 0L
        canUndo = historyIndex > 0
        canRedo = historyIndex < history.size - 1
    }

    fun redo() {
        if (historyIndex >= history.size - 1) return
        historyIndex++
        restore(history[historyIndex])
        // Same as in undo: after a redo, the next edit always records a new snapshot.
        lastHistoryAt = 0L
        canUndo = historyIndex > 0
        canRedo = historyIndex < history.size - 1
    }
}
