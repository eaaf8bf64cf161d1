package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.screens.community.annotatedStringToMarkdown
import `in`.evrivik.app.presentation.screens.community.parseRichText
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.syne

internal val quoteSpan = SpanStyle(color = Color(0xFF6B7280))

/** One [LineStyle] per line; length always equals the raw text's line count. */
internal fun initialLineStyles(lines: Int = 1): List<LineStyle> = List(lines) { LineStyle.NORMAL }

internal fun lineStyleOf(styles: List<LineStyle>, line: Int): LineStyle =
    styles.getOrNull(line) ?: LineStyle.NORMAL

/** Number of lines in [text] (a trailing newline counts as a final empty line). */
internal fun lineCountOf(text: String): Int {
    // Starts at 1, so "" counts as one line and "a\n" as two.
    var count = 1
    for (c in text) if (c == '\n') count++
    return count
}

/** Binary searches the line whose [lineStarts] range contains [offset]. */
internal fun lineIndexAt(lineStarts: IntArray, offset: Int): Int {
    var low = 0
    var high = lineStarts.size - 2
    if (high < 0) return 0
    while (low < high) {
        // Rounding the midpoint up makes low = mid always move forward, so the loop cannot stall
        // when high == low + 1.
        val mid = (low + high + 1) ushr 1
        if (lineStarts[mid] <= offset) low = mid else high = mid - 1
    }
    return low
}

/** Font size, weight and family for heading lines; null for every other style. */
internal fun headingSpan(style: LineStyle): SpanStyle? = when (style) {
    LineStyle.H1 -> SpanStyle(
        fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = syne,
    )
    LineStyle.H2 -> SpanStyle(
        fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans,
    )
    LineStyle.H3 -> SpanStyle(
        fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans,
    )
    else -> null
}

/** True when line [lineIndex] of [text] is empty or holds only whitespace. */
private fun isLineBlank(text: String, lineIndex: Int): Boolean {
    var start = 0
    var line = 0
    for (i in text.indices) {
        if (text[i] == '\n') {
            // A lineIndex past the last line falls through and tests the final line.
            if (line == lineIndex) return isBlankRange(text, start, i)
            line++
            start = i + 1
        }
    }
    return isBlankRange(text, start, text.length)
}

private fun isBlankRange(text: String, from: Int, to: Int): Boolean {
    for (i in from until to) if (!text[i].isWhitespace()) return false
    return true
}

/**
 * Realigns [styles] after a text edit by inserting/removing entries at the caret's
 * line, so styles follow their own lines while typing. [caret] is in [newText].
 *
 * On Enter, the new line inherits the style, except that headings never carry over
 * and pressing Enter on an empty list line drops its style (exits the list).
 */
internal fun updateLineStylesOnEdit(
    styles: List<LineStyle>,
    oldText: String,
    newText: String,
    caret: Int,
): List<LineStyle> {
    val oldLines = lineCountOf(oldText)
    val newLines = lineCountOf(newText)
    if (newLines == oldLines) return styles
    val list = styles.toMutableList()
    // Padding to the old line count keeps the indices valid before entries are inserted or
    // removed.
    while (list.size < oldLines) list.add(LineStyle.NORMAL)
    when {
        newLines == oldLines + 1 -> {
            val caretLine = caretLine(caret, newText)
            // After Enter the caret is at the start of the new line, so the line that was split is
            // the one above it.
            val src = (caretLine - 1).coerceAtLeast(0)
            val inherited = lineStyleOf(list, src)
            val blank = isLineBlank(newText, src)
            val newStyle = when {
                inherited == LineStyle.H1 || inherited == LineStyle.H2 ||
                    inherited == LineStyle.H3 -> LineStyle.NORMAL
                (inherited == LineStyle.BULLET || inherited == LineStyle.NUMBERED) && blank ->
                    LineStyle.NORMAL
                else -> inherited
            }
            // a now-empty list line sheds its style
            if ((inherited == LineStyle.BULLET || inherited == LineStyle.NUMBERED) && blank) {
                list[src] = LineStyle.NORMAL
            }
            // Inserting at the caret line pushes the styles of all later lines down by one.
            list.add(caretLine.coerceIn(0, list.size), newStyle)
        }
        newLines == oldLines - 1 -> {
            // After two lines are joined, the caret line keeps its style and the entry of the line
            // merged into it is dropped.
            val idx = caretLine(caret, newText) + 1
            if (idx < list.size) list.removeAt(idx)
        }
        else -> {
            // Multi-line pastes and deletions are not realigned. The padding and trimming below
            // only restore the length rule.
            val line = caretLine(caret, newText).coerceIn(0, newLines - 1)
            while (list.size <= line) list.add(LineStyle.NORMAL)
        }
    }
    while (list.size < newLines) list.add(LineStyle.NORMAL)
    while (list.size > newLines) list.removeAt(list.size - 1)
    return list
}

private fun caretLine(caret: Int, s: String): Int {
    var line = 0
    // A caret past the end counts every newline in the text.
    val end = caret.coerceIn(0, s.length)
    for (i in 0 until end) if (s[i] == '\n') line++
    return line
}

/** Converts [text] to markdown, prefixing each non-empty line according to its style. */
internal fun textBlockMarkdown(text: String, lineStyles: List<LineStyle>): String {
    val lines = text.split('\n')
    val builder = StringBuilder()
    var number = 0
    lines.forEachIndexed { i, line ->
        val style = lineStyleOf(lineStyles, i)
        val prefix = when (style) {
            LineStyle.NUMBERED -> {
                number++
                "$number. "
            }
            else -> {
                // Any line that is not numbered, bullets and quotes included, restarts the count
                // at 1.
                number = 0
                markdownPrefix(style, 0)
            }
        }
        val content = annotatedStringToMarkdown(parseRichText(line).display).trim()
        // Empty lines get no prefix but keep their newline, so blank lines between paragraphs
        // survive.
        if (content.isNotEmpty()) builder.append(prefix).append(content)
        if (i < lines.size - 1) builder.append('\n')
    }
    // Removes leading and trailing blank lines and surrounding whitespace.
    return builder.toString().trim()
}

/** Markdown prefix for a line of [style]; [number] is used for numbered lines. */
internal fun markdownPrefix(style: LineStyle, number: Int): String = when (style) {
    LineStyle.H1 -> "# "
    LineStyle.H2 -> "## "
    LineStyle.H3 -> "### "
    LineStyle.NUMBERED -> "$number. "
    LineStyle.BULLET -> "- "
    LineStyle.QUOTE -> "> "
    LineStyle.NORMAL -> ""
}
