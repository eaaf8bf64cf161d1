/*
 * Converts chat markdown to styled display text and back. parseRichText walks each raw line,
 * classifies it by prefix, hides heading marks and paired inline markers, and records per-line
 * metadata plus two offset tables between raw and display positions. computeActiveFormats reads
 * those tables and line starts to report the styles and line kind at the caret.
 * annotatedStringToMarkdown rewrites styled spans as marker pairs. Both of these map a style back
 * to its marker through markerOf.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/** Inline markdown markers of chat text, longest first, with the style each one gives. */
private val inlineMarkers: List<Pair<String, SpanStyle>> = listOf(
    "**" to SpanStyle(fontWeight = FontWeight.Bold),
    "__" to SpanStyle(textDecoration = TextDecoration.Underline),
    "~~" to SpanStyle(textDecoration = TextDecoration.LineThrough),
    "||" to SpanStyle(background = Color(0x33475569)),
    "`" to SpanStyle(fontFamily = FontFamily.Monospace, background = Color(0x140F172A)),
    "*" to SpanStyle(fontStyle = FontStyle.Italic),
)

/**
 * Group 1 is one to six hashes before a space, and its length is the heading level; "### Title"
 * gives level 3 and a prefix length of 4.
 */
private val headingPrefix = Regex("^(#{1,6}) ")
/**
 * Matches digits, a dot and a space at line start, so the prefix "12. " has length 4.
 */
private val numberedPrefix = Regex("^\\d+\\. ")

/**
 * Parses chat markdown into display text: heading marks and inline markers are hidden and
 * rendered as styles; list and quote prefixes stay. The offset tables map each raw offset to its
 * display offset and back (each one longer than its text, for the end offset).
 */
fun parseRichText(raw: String): ParsedRichText {
    val out = AnnotatedString.Builder()
    // One slot per raw character plus one for the end. Hidden marker characters all map to the
    // display offset where their neighbouring visible text sits.
    val rawToDisp = IntArray(raw.length + 1)
    // Grows only when a character is appended to out, so it ends one longer than the display text.
    val dispToRaw = ArrayList<Int>(raw.length + 1)
    val lineStarts = ArrayList<Int>()
    val meta = ArrayList<ParsedLine>()
    var pos = 0
    var number = 0
    // Splitting on newline keeps empty lines as empty strings. A trailing newline yields a final
    // empty line, and pos tracks the raw offset of each line start.
    for (line in raw.split('\n')) {
        lineStarts += pos
        val heading = headingPrefix.find(line)
        val numbered = numberedPrefix.find(line)
        // Headings are checked first and bullets before numbers, so each line gets exactly one
        // kind.
        val kind = when {
            heading != null -> LineKind.valueOf("HEADING_${heading.groupValues[1].length}")
            line.startsWith("- ") || line.startsWith("• ") -> LineKind.BULLET
            numbered != null -> LineKind.NUMBERED
            line.startsWith("> ") -> LineKind.QUOTE
            else -> LineKind.NORMAL
        }
        // Counts consecutive numbered lines and resets on any other kind, so "5. a" then "9. b"
        // get numbers 1 and 2 whatever digits were typed.
        number = if (kind == LineKind.NUMBERED) number + 1 else 0
        val prefixLength = when (kind) {
            LineKind.NORMAL -> 0
            LineKind.NUMBERED -> numbered!!.value.length
            LineKind.BULLET, LineKind.QUOTE -> 2
            else -> heading!!.value.length
        }
        // Only heading marks are hidden; list and quote prefixes stay in the display text and
        // their characters map one to one.
        val prefixHidden = heading != null
        meta += ParsedLine(kind, number, prefixLength, prefixHidden)
        var i = 0
        if (prefixHidden) {
            // Every hidden heading character maps to the display offset of the first content
            // character; for "## Hi", raw 0 to 2 all map to where "H" lands.
            repeat(prefixLength) { rawToDisp[pos + it] = out.length }
            i = prefixLength
        }
        val contentStart = out.length
        while (i < line.length) {
            // Markers are tried in list order, so "**a**" is bold rather than italic. A marker
            // counts only if its closing copy lies past at least one content character, so "****"
            // stays literal text. Text between the pair is copied verbatim, so markers do not
            // nest.
            val marker = inlineMarkers.firstOrNull { (m, _) -> line.startsWith(m, i) && line.indexOf(m, i + m.length) > i + m.length }
            if (marker != null) {
                val (m, style) = marker
                val close = line.indexOf(m, i + m.length)
                // Opening marker characters map to the start of the styled span.
                repeat(m.length) { rawToDisp[pos + i + it] = out.length }
                val spanStart = out.length
                for (k in i + m.length until close) {
                    rawToDisp[pos + k] = out.length
                    dispToRaw += pos + k
                    out.append(line[k])
                }
                out.addStyle(style, spanStart, out.length)
                // Closing marker characters map to the offset just past the span.
                repeat(m.length) { rawToDisp[pos + close + it] = out.length }
                i = close + m.length
            } else {
                rawToDisp[pos + i] = out.length
                dispToRaw += pos + i
                out.append(line[i])
                i++
            }
        }
        if (heading != null) {
            val level = heading.groupValues[1].length
            // Size is 22 minus twice the level, floored at 13: level 1 gives 20sp, level 4 gives
            // 14sp, and levels 5 and 6 both give 13sp.
            out.addStyle(HeadingSpanStyle.copy(fontSize = (22 - 2 * level).coerceAtLeast(13).sp), contentStart, out.length)
        }
        pos += line.length
        // A newline is appended only between lines, since the last split part has none after it in
        // raw.
        if (pos < raw.length) {
            rawToDisp[pos] = out.length
            dispToRaw += pos
            out.append('\n')
            pos++
        }
    }
    // The end slot lets a caret or range end at the very end of the raw text map to the display
    // end.
    rawToDisp[raw.length] = out.length
    dispToRaw += raw.length
    return ParsedRichText(out.toAnnotatedString(), meta, lineStarts.toIntArray(), rawToDisp, dispToRaw.toIntArray())
}

/** The inline marker that writes [style], if any. */
private fun markerOf(style: SpanStyle): String? = when {
    // Checks run in this order and the first match wins. Inline code carries both monospace and a
    // background, but a style with a background and no earlier attribute falls through to the
    // spoiler marker.
    style.fontWeight == FontWeight.Bold || style.fontWeight == FontWeight.W700 -> "**"
    style.fontStyle == FontStyle.Italic -> "*"
    style.textDecoration == TextDecoration.Underline -> "__"
    style.textDecoration == TextDecoration.LineThrough -> "~~"
    style.fontFamily == FontFamily.Monospace -> "`"
    style.background != Color.Unspecified -> "||"
    else -> null
}

/** Writes styled text back as chat markdown, each styled run wrapped in its marker. */
fun annotatedStringToMarkdown(text: AnnotatedString): String {
    // Both maps are keyed by display offset and hold the markers to write there.
    val opens = HashMap<Int, MutableList<String>>()
    val closes = HashMap<Int, MutableList<String>>()
    text.spanStyles.forEach { range ->
        val marker = markerOf(range.item) ?: return@forEach
        // Empty ranges are skipped so they never produce an adjacent marker pair such as "****".
        if (range.start >= range.end) return@forEach
        opens.getOrPut(range.start) { mutableListOf() } += marker
        // Closes are prepended so the markers close in reverse of their opening order; bold then
        // italic over "abc" writes "***abc***".
        closes.getOrPut(range.end) { mutableListOf() }.add(0, marker)
    }
    return buildString {
        // Runs to text.length inclusive so spans ending at the very end still get their closing
        // markers.
        for (i in 0..text.length) {
            // At a shared offset, closing markers are written before opening ones, so two adjacent
            // bold runs "a" and "b" give "**a****b**".
            closes[i]?.forEach { append(it) }
            opens[i]?.forEach { append(it) }
            if (i < text.length) append(text[i])
        }
    }
}

/** The formats in force at the caret: the inline styles around it and its line's kind. */
fun computeActiveFormats(parsed: ParsedRichText, selection: TextRange): Set<FormatType> {
    // Only the selection start is used, clamped into the raw range, and converted to a display
    // offset.
    val raw = selection.start.coerceIn(0, parsed.rawToDisp.size - 1)
    val disp = parsed.rawToDisp[raw]
    val formats = mutableSetOf<FormatType>()
    // The range end is inclusive, so a caret just after a bold word still reports bold.
    parsed.display.spanStyles.filter { disp in it.start..it.end && it.start < it.end }.forEach { range ->
        when (markerOf(range.item)) {
            "**" -> formats += FormatType.BOLD
            "*" -> formats += FormatType.ITALIC
            "__" -> formats += FormatType.UNDERLINE
            "~~" -> formats += FormatType.STRIKETHROUGH
            "`" -> formats += FormatType.INLINE_CODE
            "||" -> formats += FormatType.SPOILER
        }
    }
    // The line is the last one starting at or before the caret. A newline's raw offset therefore
    // belongs to the line it ends, and the index is clamped at 0.
    val line = parsed.rawLineStarts.indexOfLast { it <= raw }.coerceAtLeast(0)
    // Heading kinds add HEADING plus the FormatType named like the kind, for example HEADING_2, so
    // both enums need matching names.
    when (val kind = parsed.lineMeta.getOrNull(line)?.kind) {
        LineKind.BULLET -> formats += FormatType.BULLET_LIST
        LineKind.NUMBERED -> formats += FormatType.NUMBERED_LIST
        LineKind.QUOTE -> formats += FormatType.QUOTE
        null, LineKind.NORMAL -> Unit
        else -> formats += setOf(FormatType.HEADING, FormatType.valueOf(kind.name))
    }
    return formats
}
