package `in`.evrivik.app.presentation.screens.community

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Pure logic behind the inline rich-text editor: syncing with Compose's
 * TextField value, style toggling/queries, and a deliberately minimal
 * Markdown round-trip. Contains no UI code.
 */
object RichTextEngine {

    /**
     * Applies a TextFieldValue edit to the model. The changed range is found
     * from the common prefix/suffix of the old and new text; spans and line
     * styles are shifted for the removed part first, then for the inserted
     * part. Inserted text gets the `pending` styles, or, when there are none,
     * the styles of spans touching the insertion point minus `suppressed`.
     */
    fun applyEdit(state: RichEditState, newTfv: TextFieldValue): RichEditState {
        val old = state.document.text
        val new = newTfv.text
        if (new == old) {
            // A change that leaves the text the same, such as a caret move, drops any pending or
            // suppressed intent.
            return state.copy(tfv = newTfv, pending = emptySet(), suppressed = emptySet())
        }

        // Common prefix/suffix -> exact replacement window.
        var prefix = 0
        while (prefix < old.length && prefix < new.length && old[prefix] == new[prefix]) prefix++
        // The caret bounds the edit point, so an insert that repeats the text right after it
        // (Enter before a '\n') is placed where typed.
        prefix = minOf(prefix, (newTfv.selection.min - maxOf(new.length - old.length, 0)).coerceAtLeast(0))
        var suffix = 0
        // The suffix is bounded by what the prefix left over, so the two windows never overlap.
        // For old "aa" and new "aaa", prefix is 2 and suffix stays 0, which gives an insertion of
        // "a" at offset 2.
        while (suffix < old.length - prefix && suffix < new.length - prefix &&
            old[old.length - 1 - suffix] == new[new.length - 1 - suffix]
        ) suffix++

        val oldEnd = old.length - suffix
        // For old "abc" and new "abXc", prefix is 2 and suffix is 1, so replaced is "X", oldEnd is
        // 2 and removedLen is 0.
        val replaced = new.substring(prefix, new.length - suffix)
        val removedLen = oldEnd - prefix

        // An Enter press at a list item with empty content converts that
        // line to a normal-styled line instead of adding another marker,
        // so repeated Enter exits the list.
        if (replaced == "\n" && removedLen == 0) {
            val lineIdx = state.document.lineIndexFor(prefix)
            val style = state.document.lineStyles.getOrElse(lineIdx) { RichLineStyle.NORMAL }
            val lineEmpty = state.document.lineStartOffset(lineIdx) == state.document.lineEndOffset(lineIdx)
            if ((style == RichLineStyle.BULLET || style == RichLineStyle.NUMBERED) && lineEmpty) {
                val newLineStyles = state.document.lineStyles.toMutableList()
                newLineStyles[lineIdx] = RichLineStyle.NORMAL
                return state.copy(
                    document = state.document.copy(lineStyles = newLineStyles),
                    tfv = TextFieldValue(text = old, selection = TextRange(prefix)),
                )
            }
        }

        // Backspace at the very start of a styled line resets that line's
        // style to NORMAL instead of deleting the preceding line break, so
        // the text itself is returned unchanged.
        if (removedLen == 1 && replaced.isEmpty()) {
            val lineIdx = state.document.lineIndexFor(oldEnd)
            val style = state.document.lineStyles.getOrElse(lineIdx) { RichLineStyle.NORMAL }
            val atLineStart = state.document.lineStartOffset(lineIdx) == oldEnd
            if (atLineStart && style != RichLineStyle.NORMAL) {
                val newLineStyles = state.document.lineStyles.toMutableList()
                newLineStyles[lineIdx] = RichLineStyle.NORMAL
                return state.copy(
                    document = state.document.copy(lineStyles = newLineStyles),
                    tfv = TextFieldValue(text = old, selection = TextRange(oldEnd)),
                )
            }
        }

        var spans = state.document.spans
        var lineStyles = state.document.lineStyles
        var text = old

        // 1. Removal first.
        if (removedLen > 0) {
            spans = spans.mapNotNull { sp ->
                when {
                    sp.end <= prefix -> sp // fully left of edit
                    sp.start >= oldEnd -> sp.copy(start = sp.start - removedLen, end = sp.end - removedLen)
                    else -> { // overlaps removal -> intersection shrink
                        // A span containing the whole removal keeps its start and shrinks by
                        // removedLen. For a span 2..8 with 4..6 removed, the result is 2..6; a
                        // span 2..5 with 4..8 removed ends where the removal starts, 2..4.
                        val s2 = minOf(sp.start, prefix)
                        val e2 = maxOf(sp.end - removedLen, prefix)
                        if (e2 > s2) sp.copy(start = s2, end = e2) else null
                    }
                }
            }
            val removed = old.substring(prefix, oldEnd)
            val removedNewlines = removed.count { it == '\n' }
            if (removedNewlines > 0) {
                val startLine = state.document.lineIndexFor(prefix)
                lineStyles = lineStyles.toMutableList().also { list ->
                    // Drops the style entries for the lines that were merged away.
                    repeat(removedNewlines) { if (startLine + 1 < list.size) list.removeAt(startLine + 1) }
                }
            }
            // The text is rebuilt before the insertion step, so that step's offsets refer to the
            // text without the removed part.
            text = text.substring(0, prefix) + text.substring(oldEnd)
        }

        // 2. Insertion path.
        if (replaced.isNotEmpty()) {
            val pending = if (state.pending.isNotEmpty()) {
                state.pending // explicit user intent from a toggle press wins
            } else {
                // Styles of spans containing the insertion point or ending exactly at it.
                val fromInside = spans.filter { it.start < prefix && it.end >= prefix }.map { it.type }
                // Styles of spans containing the insertion point or starting exactly at it.
                val fromEnd = spans.filter { it.start <= prefix && it.end > prefix }.map { it.type }
                (fromInside + fromEnd).toSet() - state.suppressed
            }
            // Spans starting at the insertion point move right and spans strictly containing it
            // grow, unless their style is suppressed, which splits them around the inserted text.
            // A span ending exactly at it stays put. Inherited styles are re-added as a new span
            // over the inserted text below and joined back by normalizeSpans, so typing at the end
            // of "**ab**" still yields one bold span.
            spans = spans.flatMap { sp ->
                when {
                    sp.start >= prefix -> listOf(sp.copy(start = sp.start + replaced.length, end = sp.end + replaced.length))
                    sp.end > prefix && sp.type in state.suppressed ->
                        listOf(sp.copy(end = prefix), sp.copy(start = prefix + replaced.length, end = sp.end + replaced.length))
                    sp.end > prefix -> listOf(sp.copy(end = sp.end + replaced.length))
                    else -> listOf(sp)
                }
            }
            if (pending.isNotEmpty()) {
                spans = spans + pending.map { RichSpan(it, prefix, prefix + replaced.length) }
            }
            val insertedNewlines = replaced.count { it == '\n' }
            if (insertedNewlines > 0) {
                // This uses the text after removal but before insertion, so the index is the line
                // holding the insertion point. The offsets of the spans above likewise refer to
                // this intermediate text.
                val startLine = lineIndexInStyles(text, lineStyles, prefix)
                lineStyles = lineStyles.toMutableList().also { list ->
                    var line = startLine
                    for (ch in replaced) {
                        if (ch == '\n') {
                            val cur = list.getOrElse(line) { RichLineStyle.NORMAL }
                            line += 1
                            // Each inserted line break adds a style entry after the current line,
                            // copied from it, except that a heading continues as NORMAL. A list
                            // keeps going on the next line.
                            list.add(line, if (cur == RichLineStyle.HEADING) RichLineStyle.NORMAL else cur)
                        }
                    }
                }
            }
            text = text.substring(0, prefix) + replaced + text.substring(prefix)
        }

        // 3. Sanitize: drop invalid/empty spans, normalize.
        val cleaned = normalizeSpans(
            spans.filter { it.start >= 0 && it.end > it.start && it.end <= text.length },
        )
        return state.copy(
            document = RichDocument(text, cleaned, lineStyles),
            tfv = newTfv,
            pending = state.pending,
            suppressed = emptySet(),
        )
    }

    /**
     * The result is the number of line breaks before the clamped offset, capped at the last style
     * index.
     */
    private fun lineIndexInStyles(text: String, lineStyles: List<RichLineStyle>, offset: Int): Int {
        val safe = offset.coerceIn(0, text.length)
        var idx = 0
        for (i in 0 until safe) if (text[i] == '\n') idx++
        return idx.coerceAtMost(lineStyles.size - 1)
    }

    /** Merges same-type spans that overlap/touch, sorted by start. */
    private fun normalizeSpans(spans: List<RichSpan>): List<RichSpan> =
        spans.groupBy { it.type }.flatMap { (_, list) ->
            val sorted = list.sortedBy { it.start }
            val out = mutableListOf<RichSpan>()
            for (sp in sorted) {
                val last = out.lastOrNull()
                // "<=" also joins spans that only touch. For example, bold 0..3 and bold 3..5
                // become 0..5.
                if (last != null && sp.start <= last.end) {
                    out[out.lastIndex] = last.copy(end = maxOf(last.end, sp.end))
                } else out += sp
            }
            out
        }.sortedWith(compareBy({ it.start }, { it.end }))

    /**
     * Toggles an inline style. With a selection, removes the style from the
     * range if one span of that type covers it entirely, otherwise applies it.
     * With a caret, cancels a pending intent, suppresses a style inherited from
     * an existing span, or else pushes a NEW pending intent. In the caret case
     * the committed text is not mutated until the user types, so the caret can
     * sit at a boundary between old and new formatting.
     */
    fun toggleInlineStyle(state: RichEditState, type: RichSpanType): RichEditState {
        val doc = state.document
        val sel = state.tfv.selection
        val a = sel.min
        val b = sel.max

        if (!sel.collapsed) {
            val covered = doc.spans.any { it.type == type && it.start <= a && it.end >= b }
            val newSpans = if (covered) {
                // The span is split around the selection. A span 0..10 with 3..6 toggled off
                // becomes 0..3 and 6..10.
                doc.spans.flatMap { sp ->
                    if (sp.type != type || sp.end <= a || sp.start >= b) listOf(sp)
                    else buildList {
                        if (sp.start < a) add(sp.copy(end = a))
                        if (sp.end > b) add(sp.copy(start = b))
                    }
                }
            } else normalizeSpans(doc.spans + RichSpan(type, a, b))
            return state.copy(document = doc.copy(spans = normalizeSpans(newSpans)))
        }

        val caret = sel.start
        val committed = doc.spans.any {
            // For a non-empty span this is start <= caret <= end, so a caret at either edge counts
            // as inside.
            it.type == type && ((it.start < caret && caret <= it.end) || (it.start <= caret && caret < it.end))
        }
        // A pending intent is checked first so a second press cancels it, and a second press on a
        // suppressed style lifts the suppression. Only then does an inherited style get suppressed.
        return when {
            type in state.pending -> state.copy(pending = state.pending - type)
            type in state.suppressed -> state.copy(suppressed = state.suppressed - type)
            committed -> state.copy(suppressed = state.suppressed + type)
            else -> state.copy(pending = state.pending + type)
        }
    }

    /**
     * Flags currently applying to the caret / selection. Includes `pending`
     * (typing intent) and honors `suppressed`.
     */
    fun activeInlineStyles(state: RichEditState): Set<RichSpanType> {
        val sel = state.tfv.selection
        val doc = state.document
        if (!sel.collapsed) {
            // DATE spans are left out for a selection but still reported at a caret.
            return doc.spans
                .filter { it.type != RichSpanType.DATE && it.start <= sel.min && it.end >= sel.max }
                .map { it.type }.toSet()
        }
        val i = sel.start
        val committed = doc.spans.filter {
            (it.start < i && i <= it.end) || (it.start <= i && i < it.end)
        }.map { it.type }.toSet()
        // Suppressed is subtracted last, so it overrides both committed and pending styles.
        return (committed + state.pending) - state.suppressed
    }

    fun clearFormatting(state: RichEditState): RichEditState {
        val doc = state.document
        val sel = state.tfv.selection
        if (!sel.collapsed) {
            val a = sel.min
            val b = sel.max
            val spans = doc.spans.flatMap { sp ->
                if (sp.end <= a || sp.start >= b) listOf(sp)
                else buildList {
                    if (sp.start < a) add(sp.copy(end = a))
                    if (sp.end > b) add(sp.copy(start = b))
                }
            }
            return state.copy(document = doc.copy(spans = normalizeSpans(spans)), pending = emptySet(), suppressed = emptySet())
        }
        // With a caret, every span in the whole document is cleared, not only those around the
        // caret.
        return state.copy(document = doc.copy(spans = emptyList()), pending = emptySet(), suppressed = emptySet())
    }

    // --- Line styles -------------------------------------------------------

    /**
     * Toggles a (mutually exclusive) line style on every line touched by the
     * current selection. If ALL touched lines already share `target`, reverts
     * them to NORMAL; otherwise applies `target`.
     */
    fun toggleLineStyle(state: RichEditState, target: RichLineStyle): RichEditState {
        val doc = state.document
        val sel = state.tfv.selection
        val first = doc.lineIndexFor(sel.min)
        val last = if (sel.max > sel.min) doc.lineIndexFor(sel.max - 1) else first
        val range = first..last

        // A missing style entry counts as not matching, so the lines get `target`.
        val allMine = range.all { doc.lineStyles.getOrNull(it) == target }
        val newStyles = doc.lineStyles.toMutableList()
        // This relies on lineStyles having one entry per line. An index past its end throws.
        for (i in range) newStyles[i] = if (allMine) RichLineStyle.NORMAL else target
        return state.copy(document = doc.copy(lineStyles = newStyles))
    }

    /** Style shared by every line touched by the selection, or NORMAL if they differ. */
    fun currentLineStyle(state: RichEditState): RichLineStyle {
        val doc = state.document
        val sel = state.tfv.selection
        val first = doc.lineIndexFor(sel.min)
        val last = if (sel.max > sel.min) doc.lineIndexFor(sel.max - 1) else first
        val styles = (first..last).map { doc.lineStyles.getOrNull(it) ?: RichLineStyle.NORMAL }.toSet()
        return if (styles.size == 1) styles.first() else RichLineStyle.NORMAL
    }

    // --- Insertion ------------------------------------------------------------

    /**
     * Inserts plain text at the caret, replacing any selection, applying the
     * given inline styles over the inserted range.
     */
    fun insertAtCursor(
        state: RichEditState,
        string: String,
        types: Set<RichSpanType> = emptySet(),
    ): RichEditState {
        val doc = state.document
        val sel = state.tfv.selection
        val a = sel.min
        val b = sel.max

        val raw = doc.spans.mapNotNull { sp ->
            when {
                sp.end <= a -> sp
                // Spans after the selection move by the length change. Replacing 2..5 with "ab"
                // shifts them by -1.
                sp.start >= b -> sp.copy(start = sp.start + string.length - (b - a), end = sp.end + string.length - (b - a))
                else -> null
            }
        }
        val newText = doc.text.substring(0, a) + string + doc.text.substring(b)
        val withStyles = if (types.isNotEmpty()) normalizeSpans(raw + types.map { RichSpan(it, a, a + string.length) }) else raw
        return state.copy(
            document = RichDocument(newText, withStyles, doc.lineStyles),
            tfv = TextFieldValue(newText, TextRange(a + string.length)),
        )
    }

    // --- Markdown round-trip -------------------------------------------------

    /**
     * Serializes to Markdown: line styles become block prefixes (numbered
     * lines are counted until the next NORMAL line), and inline spans become
     * marker tokens. The line is cut into segments at every span boundary;
     * each segment is wrapped in the tokens of all spans covering it, opened
     * in a canonical outer→inner order (bold outermost) and closed in reverse.
     */
    fun toMarkdown(doc: RichDocument): String {
        if (doc.text.isEmpty()) return ""
        val lines = doc.text.split('\n')
        val sb = StringBuilder()
        var offset = 0
        var numberedCounter = 0
        lines.forEachIndexed { i, line ->
            val style = doc.lineStyles.getOrElse(i) { RichLineStyle.NORMAL }
            val prefix = when (style) {
                RichLineStyle.HEADING -> "# "
                RichLineStyle.BULLET -> "- "
                // The counter resets only on NORMAL lines. NUMBERED, NUMBERED, NORMAL, NUMBERED is
                // written as 1, 2, 1.
                RichLineStyle.NUMBERED -> "${++numberedCounter}. "
                RichLineStyle.NORMAL -> { numberedCounter = 0; "" }
            }
            sb.append(prefix).append(serializeInline(line, offset, doc.spans))
            if (i < lines.size - 1) sb.append('\n')
            // The +1 accounts for the line break removed by split, so offset stays in document
            // coordinates.
            offset += line.length + 1
        }
        // Trailing spaces and empty trailing lines are dropped.
        return sb.toString().trimEnd()
    }

    /** Canonical pairwise marker token for an inline span type. */
    private fun tokenFor(type: RichSpanType): String = when (type) {
        RichSpanType.BOLD -> "**"
        RichSpanType.ITALIC -> "*"
        RichSpanType.UNDERLINE -> "__"
        RichSpanType.STRIKETHROUGH -> "~~"
        RichSpanType.MONO -> "`"
        // DATE has no token and is filtered out before serializing, so date spans are not kept in
        // Markdown.
        RichSpanType.DATE -> ""
    }

    private val tokenOrder = listOf(
        RichSpanType.BOLD, RichSpanType.ITALIC, RichSpanType.UNDERLINE,
        RichSpanType.STRIKETHROUGH, RichSpanType.MONO,
    )

    private fun serializeInline(line: String, base: Int, spans: List<RichSpan>): String {
        if (line.isEmpty()) return ""
        val lineEnd = base + line.length
        val rel = spans
            .filter { it.type != RichSpanType.DATE && it.end > base && it.start < lineEnd }
            .map {
                // A span crossing a line break is clipped to this line, so its tokens are closed
                // and reopened on each line.
                it.copy(
                    start = (it.start - base).coerceIn(0, line.length),
                    end = (it.end - base).coerceIn(0, line.length),
                )
            }
        if (rel.isEmpty()) return line
        // The sorted set removes duplicate boundaries. For "hello world" with bold 0..5, bounds
        // are 0, 5, 11 and the output is "**hello** world".
        val bounds = sortedSetOf(0, line.length).apply {
            rel.forEach { add(it.start); add(it.end) }
        }.toList()
        val out = StringBuilder()
        for (k in 0 until bounds.size - 1) {
            val s = bounds[k]
            val e = bounds[k + 1]
            if (e <= s) continue
            // Every span covering this (uniform) segment, in canonical order.
            val covering = rel.filter { it.start <= s && it.end >= e }.map { it.type }
            val open = tokenOrder.filter { it in covering }
            open.forEach { out.append(tokenFor(it)) }
            out.append(line.substring(s, e))
            open.reversed().forEach { out.append(tokenFor(it)) }
        }
        return out.toString()
    }

    /**
     * Parses Markdown into a RichDocument: strips block markers into line
     * styles, extracts inline marker tokens into text-coordinate spans. Marker
     * characters are removed entirely from the stored text.
     */
    fun fromMarkdown(md: String): RichDocument {
        // Blank input, including whitespace only, gives an empty document.
        if (md.isBlank()) return RichDocument()
        val mdLines = md.split('\n')
        val plain = StringBuilder()
        val spans = mutableListOf<RichSpan>()
        val lineStyles = mutableListOf<RichLineStyle>()

        val headingPrefix = Regex("^#\\s+")
        val bulletPrefix = Regex("^[-•]\\s+")
        val numberedPrefix = Regex("^\\d+[.)]\\s+")

        mdLines.forEachIndexed { i, raw ->
            val line = raw.trimEnd()
            var style = RichLineStyle.NORMAL
            var content = line
            // A heading needs whitespace after '#'. Numbered is tested before bullet, and both
            // "1." and "1)" are accepted.
            when {
                headingPrefix.containsMatchIn(line) -> { style = RichLineStyle.HEADING; content = line.replaceFirst(headingPrefix, "") }
                numberedPrefix.containsMatchIn(line) -> { style = RichLineStyle.NUMBERED; content = line.replaceFirst(numberedPrefix, "") }
                bulletPrefix.containsMatchIn(line) -> { style = RichLineStyle.BULLET; content = line.replaceFirst(bulletPrefix, "") }
            }
            val (text, lineSpans) = parseInline(content)
            // Shift this line's spans by the running text length.
            lineSpans.forEach { spans += it.copy(start = it.start + plain.length, end = it.end + plain.length) }
            plain.append(text)
            if (i < mdLines.size - 1) plain.append('\n')
            // Exactly one style is added per Markdown line, so lineStyles.size matches the number
            // of text lines.
            lineStyles += style
        }

        return RichDocument(plain.toString(), normalizeSpans(spans), lineStyles)
    }

    /**
     * Extracts `**bold**`, `*italic*`, `__underline__`, `~~strike~~` and
     * `` `mono` `` from a single line. Tokens are matched left to right,
     * trying two-character tokens before `*`; an opening token without a
     * matching closing token is kept as literal text.
     */
    fun parseInline(text: String): Pair<String, List<RichSpan>> {
        val out = StringBuilder()
        val spans = mutableListOf<RichSpan>()
        // Two-character tokens come before "*" so "**" is read as bold rather than two italic
        // markers.
        val tokens = listOf("**", "__", "~~", "`", "*")
        var pos = 0
        while (pos < text.length) {
            val token = tokens.firstOrNull { text.startsWith(it, pos) }
            if (token != null) {
                // The closing token is the next occurrence of the same token, so the same token
                // cannot nest. "a **b** c" gives text "a b c" with BOLD 2..3. An italic left open
                // inside bold ("***b***", bold and italic) closes first, so the bold end moves past it.
                var end = text.indexOf(token, pos + token.length)
                if (token == "**") while (end > 0 && text.startsWith(token, end + 1) && text.substring(pos + 2, end).count { it == '*' } % 2 == 1) end++
                if (end > pos) {
                    val type = when (token) {
                        "**" -> RichSpanType.BOLD
                        "*" -> RichSpanType.ITALIC
                        "__" -> RichSpanType.UNDERLINE
                        "~~" -> RichSpanType.STRIKETHROUGH
                        else -> RichSpanType.MONO
                    }
                    val s = out.length
                    // The content is parsed in turn, so styles nested inside keep their spans;
                    // code keeps its content literal.
                    val (inner, innerSpans) = text.substring(pos + token.length, end).let { if (token == "`") it to emptyList() else parseInline(it) }
                    out.append(inner)
                    innerSpans.forEach { spans += it.copy(start = it.start + s, end = it.end + s) }
                    spans += RichSpan(type, s, out.length)
                    pos = end + token.length
                    continue
                }
            }
            // An unmatched token is copied one character at a time, so "**x" stays "**x".
            out.append(text[pos])
            pos += 1
        }
        return out.toString() to spans
    }

    /** Plain-text fallback stripping paired markers and line prefixes for previews. */
    fun plainPreview(md: String): String = md
        .replace("**", "").replace("__", "").replace("~~", "").replace("`", "")
        .replace(Regex("^#\\s+", RegexOption.MULTILINE), "")
        .replace(Regex("^[-•]\\s+", RegexOption.MULTILINE), "")
        .replace(Regex("^\\d+[.)]\\s+", RegexOption.MULTILINE), "")
}
