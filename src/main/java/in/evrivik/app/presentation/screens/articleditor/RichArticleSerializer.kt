/*
 * Turns editor blocks into one Markdown string, and counts words and read time from the same
 * blocks. toMarkdown sends each block to a writer for its type. Paragraph lines get a prefix for
 * their kind, then inline markers placed by raw offset, and chip placeholders are swapped for
 * their tokens last. No state is kept between calls.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import java.util.Locale

object RichArticleSerializer {

    // ---------- Markdown ----------

    private fun markerFor(f: InlineFormat): String = when (f) {
        InlineFormat.BOLD -> "**"
        InlineFormat.ITALIC -> "_"
        InlineFormat.UNDERLINE -> "__"
        InlineFormat.STRIKETHROUGH -> "~~"
        InlineFormat.CODE -> "`"
    }

    // Canonical nesting order within a line (outermost first).
    private fun orderOf(f: InlineFormat): Int = when (f) {
        InlineFormat.BOLD -> 0
        InlineFormat.ITALIC -> 1
        InlineFormat.UNDERLINE -> 2
        InlineFormat.STRIKETHROUGH -> 3
        InlineFormat.CODE -> 4
    }

    // At each index, first close the spans ending there (reverse canonical
    // order), then open the spans starting there (canonical order).
    private fun lineWithMarkers(line: String, lineRawStart: Int, formats: List<FormatSpan>): String {
        // Spans are rebased to line-relative offsets and clipped; e.g. a BOLD span 0..8 on a line
        // starting at raw 6 of "hello world" becomes 0..2, giving "**he**llo world".
        val relevant = formats.mapNotNull { fs ->
            val s = (fs.start - lineRawStart)
            val e = (fs.end - lineRawStart)
            // Spans that end before the line or start after it are dropped; a span that ends
            // exactly at the line start (e == 0) is also dropped.
            if (e <= 0 || s >= line.length) null else FormatSpan(s.coerceAtLeast(0), e.coerceAtMost(line.length), fs.format)
        }
        if (relevant.isEmpty()) return line
        val sb = StringBuilder(line.length + relevant.size * 4)
        // The loop runs one past the last character so spans ending at line.length still get their
        // closing marker.
        for (i in 0..line.length) {
            // Empty spans (start == end) never emit markers, because of the start < i and end > i
            // checks.
            relevant.filter { it.end == i && it.start < i }.sortedByDescending { orderOf(it.format) }
                .forEach { sb.append(markerFor(it.format)) }
            relevant.filter { it.start == i && it.end > i }.sortedBy { orderOf(it.format) }
                .forEach { sb.append(markerFor(it.format)) }
            if (i < line.length) sb.append(line[i])
        }
        return sb.toString()
    }

    private fun paragraphToMarkdown(p: RichParagraph): String {
        // Paragraph text is split on '\n', and each piece lines up by index with an entry in
        // p.kinds; a missing kind counts as NORMAL.
        val lines = p.text.split('\n')
        // Raw offset of the current line's start within the paragraph text.
        val sb = StringBuilder()
        var numberedCounter = 0
        var lineOffset = 0
        lines.forEachIndexed { i, line ->
            val kind = p.kinds.getOrNull(i) ?: LineKind.NORMAL
            val prefix = when (kind) {
                LineKind.H1 -> "# "
                LineKind.H2 -> "## "
                LineKind.H3 -> "### "
                LineKind.QUOTE, LineKind.PULLQUOTE -> "> "
                LineKind.CODE -> "    "
                LineKind.BULLET -> "- "
                // The counter continues across any non-NORMAL line; for example NUMBERED, BULLET,
                // NUMBERED yields "1.", "- ", "2.". Only a NORMAL line resets it.
                LineKind.NUMBERED -> { numberedCounter += 1; "$numberedCounter. " }
                LineKind.NORMAL -> { numberedCounter = 0; "" }
            }
            sb.append(prefix)
            sb.append(lineWithMarkers(line, lineOffset, p.formats))
            if (i < lines.size - 1) sb.append('\n')
            // The +1 accounts for the '\n' that split removed, keeping lineOffset aligned with the
            // raw offsets in p.formats.
            lineOffset += line.length + 1
        }
        // Swap the first occurrence of each chip's one-character placeholder
        // back to its canonical token.
        p.chips.forEach { chip ->
            val ch = chip.code.toString()
            // This runs after the markers are added; it replaces the earliest remaining occurrence
            // of each chip's code.
            val i = sb.indexOf(ch)
            if (i >= 0) sb.replace(i, i + 1, ChipFactory.tokenFor(chip))
        }
        return sb.toString()
    }

    private fun tableToMarkdown(t: RichTable): String {
        val d = t.data
        val sb = StringBuilder()
        // A non-blank title is written as a bold line above the table.
        if (d.title.isNotBlank()) sb.append("**").append(d.title.trim()).append("**\n")
        if (d.headers.isNotEmpty()) {
            sb.append("| ").append(d.headers.joinToString(" | ")).append(" |\n")
            // The separator row has one "---" cell per header. Rows are written as they are, with
            // no padding to the header count.
            sb.append("|").append(d.headers.joinToString("|") { "---" }).append("|\n")
        }
        d.rows.forEach { row -> sb.append("| ").append(row.joinToString(" | ")).append(" |\n") }
        // trimEnd drops the trailing newline. A table with no title, headers or rows yields "",
        // and toMarkdown then skips it.
        return sb.toString().trimEnd()
    }

    fun toMarkdown(title: String, blocks: List<RichBlock>): String {
        val sb = StringBuilder()
        val cleanTitle = title.trim()
        // A non-blank title becomes an H1 heading, followed by a blank line.
        if (cleanTitle.isNotEmpty()) sb.append("# ").append(cleanTitle).append("\n\n")
        val parts = mutableListOf<String>()
        blocks.forEach { block ->
            val md = when (block) {
                is RichParagraph -> paragraphToMarkdown(block)
                is RichTable -> tableToMarkdown(block)
                is RichImage -> "![image](${block.uri})"
            }
            // Blank blocks are left out, so no extra blank-line gaps appear between the remaining
            // parts.
            if (md.isNotBlank()) parts.add(md)
        }
        sb.append(parts.joinToString("\n\n"))
        return sb.toString().trim()
    }

    // ---------- Word count / read time ----------

    fun wordCount(title: String, blocks: List<RichBlock>): Int {
        // Words are split only on spaces and newlines, so tab-separated words count as one.
        var n = title.trim().split(' ', '\n').count { it.isNotBlank() }
        blocks.forEach { block ->
            when (block) {
                // Chip placeholders are treated as word separators.
                is RichParagraph -> n += block.chips.fold(block.text) { acc, chip -> acc.replace(chip.code.toString(), " ") }
                    .split(' ', '\n').count { it.isNotBlank() }
                is RichTable -> {
                    // Each table cell counts as one word, including empty cells, and images add
                    // nothing.
                    n += block.data.headers.size
                    block.data.rows.forEach { row -> n += row.size }
                }
                is RichImage -> Unit
            }
        }
        return n
    }

    fun readTime(words: Int): String {
        // Rounds up at 200 words per minute with a floor of 1: 0 words gives "1 min read", and 401
        // words gives (600 / 200) = 3.
        val mins = ((words + 199) / 200).coerceAtLeast(1)
        return String.format(Locale.ENGLISH, "%d min read", mins)
    }
}
