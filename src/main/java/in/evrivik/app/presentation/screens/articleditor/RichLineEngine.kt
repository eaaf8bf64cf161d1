package `in`.evrivik.app.presentation.screens.articleditor

/**
 * The rich-editor LAYOUT engine — per-LINE block kinds (bullet, numbered,
 * heading, quote) kept alongside the raw text. Line arithmetic works on the raw
 * text offsets. Pure and unit-testable.
 */
object RichLineEngine {

    /** Fresh authoritative state for a newly-entered editor: every line NORMAL. */
    fun initialKinds(lines: Int = 1): List<LineKind> =
        List(lines.coerceAtLeast(1)) { LineKind.NORMAL }

    /** The kind at [line], tolerant of an index past the (possibly shifted) end → NORMAL. */
    fun kindAt(kinds: List<LineKind>, line: Int): LineKind = kinds.getOrNull(line) ?: LineKind.NORMAL

    // --- Line arithmetic over the raw text ---

    fun lineCountOf(text: CharSequence): Int {
        // Counting starts at 1, so empty text has one line and "a\n" has two.
        var count = 1
        for (i in text.indices) if (text[i] == '\n') count++
        return count
    }

    /** 0-indexed line containing [offset]. */
    fun lineIndexOf(text: CharSequence, offset: Int): Int {
        // Only newlines before the offset count, so an offset on a '\n' belongs to the line that
        // '\n' ends.
        val at = offset.coerceIn(0, text.length)
        var index = 0
        for (i in 0 until at) if (text[i] == '\n') index++
        return index
    }

    /** Start offset of [line] (the offset just after the previous line's `\n`, or 0). */
    fun lineStart(text: CharSequence, line: Int): Int {
        var seen = 0
        var i = 0
        while (i < text.length && seen < line) {
            if (text[i] == '\n') seen++
            i++
        }
        return if (seen != line) text.length else i
    }

    /** Exclusive end offset of [line] (before its `\n`, or text end). */
    fun lineEnd(text: CharSequence, line: Int): Int {
        var i = lineStart(text, line)
        while (i < text.length && text[i] != '\n') i++
        return i
    }

    /** The literal text of [line] (no trailing newline). */
    fun lineText(text: CharSequence, line: Int): String =
        text.subSequence(lineStart(text, line), lineEnd(text, line)).toString()

    /** True when [line] has no non-whitespace content (a candidate exit line). */
    fun isLineBlank(text: CharSequence, line: Int): Boolean =
        lineText(text, line).isBlank()

    /** Line indices from the line holding [start] to the line holding [end] (the lines a format op touches). */
    fun linesInRange(text: CharSequence, start: Int, end: Int): IntRange {
        // min and max make a backwards selection cover the same lines.
        val first = lineIndexOf(text, minOf(start, end))
        val last = lineIndexOf(text, maxOf(start, end))
        return first..last
    }

    // --- Block-kind operations (one kind is the block's; applies to a whole line) ---

    /**
     * Toggle [kind] over the selection's lines: if EVERY touched line already is
     * [kind], clear them to NORMAL; otherwise set them all to [kind] (converting
     * a partial mixed selection, flipping the rest).
     */
    fun setKind(kinds: List<LineKind>, text: CharSequence, selectionStart: Int, selectionEnd: Int, kind: LineKind): List<LineKind> {
        val lines = linesInRange(text, selectionStart, selectionEnd)
        // The target is chosen before padding. kindAt reads missing indices as NORMAL, so lines
        // beyond the old state count as not yet kind.
        val target = if (lines.all { kindAt(kinds, it) == kind }) LineKind.NORMAL else kind
        val out = kinds.toMutableList()
        // Pad so every touched line index exists (text may have grown beyond old state).
        val needed = lineCountOf(text)
        // Padding up to the text's line count guarantees every touched index exists.
        while (out.size < needed) out.add(LineKind.NORMAL)
        lines.forEach { if (it in out.indices) out[it] = target }
        return out
    }

    /** The content of a line: its raw text. */
    fun contentOf(text: CharSequence, line: Int): String = lineText(text, line)

    // --- Numbered numbering (computed from contiguous numbered runs) ---

    /**
     * The paint number for each line under [kinds]: numbered lines in a contiguous
     * run count 1,2,3,… with the run resetting if broken by any non-numbered line
     * (a bullet/quote/normal line between two numbered runs restarts them at 1).
     */
    fun numbersOf(kinds: List<LineKind>): IntArray {
        val out = IntArray(kinds.size)
        var run = 0
        for (i in kinds.indices) {
            if (kinds[i] == LineKind.NUMBERED) {
                run++
                out[i] = run
            } else {
                // Any non-numbered line restarts the count. [NUMBERED, NUMBERED, BULLET, NUMBERED]
                // paints 1, 2, 0, 1.
                run = 0
            }
        }
        return out
    }

    /** The number to paint for [line] (0 = unnumbered), given the current [kinds]. */
    fun numberAt(numbers: IntArray, line: Int): Int = if (line in numbers.indices) numbers[line] else 0

    // --- Commit-time line-state maintenance (pure: returns a new list) ---

    /** The kind an Enter-split's fresh content line inherits from the line it split FROM. */
    private fun inheritedKind(parent: LineKind): LineKind = when (parent) {
        // Headings are not carried onto the line split off from them.
        LineKind.BULLET, LineKind.NUMBERED, LineKind.QUOTE -> parent
        else -> LineKind.NORMAL
    }

    /**
     * Maintain per-line kinds across one committed edit that changes the line
     * count. Lines ending before the edit point keep their kinds, the line holding
     * the edit point takes the edited line's kind, a new line split off from the
     * edited line continues bullet/numbered/quote (anything else becomes NORMAL),
     * and later lines keep the kind of the old line they came from.
     *
     * Same line count → returns [kinds] unchanged (same instance).
     */
    fun onEdit(kinds: List<LineKind>, oldText: String, newText: String, caret: Int): List<LineKind> {
        val oldLines = lineCountOf(oldText)
        val newLines = lineCountOf(newText)
        // Edits that keep the line count never remap kinds, even if they move text between lines.
        if (newLines == oldLines) return kinds // same lines ⇒ text edited in place

        // Walk the char diff to find where the edit starts.
        val common = minOf(oldText.length, newText.length)
        var edit = 0
        // edit is the first differing offset. When one text is a prefix of the other, it is the
        // shorter length.
        while (edit < common && oldText[edit] == newText[edit]) edit++
        // The caret bounds the edit point, so an insert that repeats the text right after it
        // (Enter before a '\n') is placed where typed.
        edit = minOf(edit, (caret - maxOf(newText.length - oldText.length, 0)).coerceAtLeast(0))
        val editLine = lineIndexOf(oldText, edit)

        val parentKind = kindAt(kinds, editLine)
        val lengthDelta = newText.length - oldText.length
        val out = ArrayList<LineKind>(newLines)
        for (newIdx in 0 until newLines) {
            val newStart = lineStart(newText, newIdx)
            val newEnd = lineEnd(newText, newIdx)
            // The old line this new line maps to once the length change is undone.
            val oldIdx = lineIndexOf(oldText, (newStart - lengthDelta).coerceIn(0, oldText.length))
            out.add(
                when {
                    // Lines ending at or before the edit point are unchanged and keep their old
                    // kinds. This check comes first, so a line ending exactly at the edit keeps
                    // its own kind.
                    newEnd <= edit -> kindAt(kinds, lineIndexOf(oldText, newStart.coerceIn(0, oldText.length)))
                    newStart <= edit && edit <= newEnd -> parentKind
                    oldIdx == editLine -> inheritedKind(parentKind)
                    else -> kindAt(kinds, oldIdx)
                }
            )
        }
        while (out.size < newLines) out.add(LineKind.NORMAL)
        while (out.size > newLines) out.removeAt(out.size - 1)
        return out
    }

    /**
     * If the text just typed before [caret] completes an auto-format trigger
     * (`* `, `- `, `• `, numbered `1. `, `# `, `## `, `### `, `> `) at the start
     * of its line, return the new kind to adopt and the line's start offset.
     * Otherwise null.
     */
    fun autoFormatTrigger(text: String, caret: Int): Pair<LineKind, Int>? {
        val c = caret
        // A trigger fires only on the space just typed, which also keeps c-1 from being a newline.
        if (c <= 0 || c > text.length || text[c - 1] != ' ') return null
        // The trigger text is the literal prefix from the line start to the caret.
        val lineIndex = lineIndexOf(text, c)
        val start = lineStart(text, lineIndex)
        // The prefix runs from the line start, so "a * " never triggers.
        val prefix = text.substring(start, c)
        val kind = when {
            prefix == "* " || prefix == "- " || prefix == "\u2022 " -> LineKind.BULLET
            // The pattern is one or more digits, a dot and a space, so "12. " is numbered.
            numberedTrigger.matches(prefix) -> LineKind.NUMBERED
            prefix == "# " -> LineKind.H1
            prefix == "## " -> LineKind.H2
            prefix == "### " -> LineKind.H3
            prefix == "> " -> LineKind.QUOTE
            else -> null
        }
        return if (kind != null) kind to start else null
    }

    private val numberedTrigger = Regex("^\\d+\\. $")

    /** True iff Enter at [caret] on a block line whose content is EMPTY (exit the block). */
    fun exitsOnEnter(kinds: List<LineKind>, text: CharSequence, caret: Int): Boolean {
        val line = lineIndexOf(text, caret)
        val kind = kindAt(kinds, line)
        // A NORMAL line has no block to leave.
        if (kind == LineKind.NORMAL) return false
        val start = lineStart(text, line)
        val end = lineEnd(text, line)
        // Whitespace-only content counts as empty, and the caret must be at or past the line end.
        return caret >= end && text.subSequence(start, end).toString().isBlank()
    }

    /**
     * If the caret sits exactly at the start of a non-NORMAL line (not the first
     * offset of the text), return the kinds with that line reset to NORMAL;
     * otherwise null.
     */
    fun stripOnBackspace(kinds: List<LineKind>, text: CharSequence, caret: Int): List<LineKind>? {
        // Offset 0 has no previous line to join.
        if (caret <= 0) return null
        val line = lineIndexOf(text, caret)
        if (caret != lineStart(text, line)) return null
        if (kindAt(kinds, line) == LineKind.NORMAL) return null
        val out = kinds.toMutableList()
        // The list is padded so a line beyond the stored kinds can still be set.
        while (out.size <= line) out.add(LineKind.NORMAL)
        out[line] = LineKind.NORMAL
        return out
    }
}
