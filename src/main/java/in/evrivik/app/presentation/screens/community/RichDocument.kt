/*
 * Holds plain text with styled character spans and a style per line, and converts between offsets
 * and newline-separated lines; lineContent cuts the text from lineStartOffset up to the next
 * newline.
 */
package `in`.evrivik.app.presentation.screens.community

data class RichDocument(
    val text: String = "",
    val spans: List<RichSpan> = emptyList(),
    val lineStyles: List<RichLineStyle> = listOf(RichLineStyle.NORMAL)
) {
    fun lineIndexFor(offset: Int): Int {
        val pos = offset.coerceIn(0, text.length)
        var line = 0
        for (i in 0 until pos) if (text[i] == '\n') line++
        return line
    }

    fun lineStartOffset(line: Int): Int {
        // The line number is clamped by the size of lineStyles, not by how many lines the text
        // has.
        val target = line.coerceIn(0, lineStyles.lastIndex)
        var cur = 0
        var count = 0
        while (count < target) {
            val nl = text.indexOf('\n', cur)
            if (nl == -1) return text.length
            cur = nl + 1; count++
        }
        return cur
    }

    fun lineEndOffset(line: Int): Int {
        val start = lineStartOffset(line)
        val nl = text.indexOf('\n', start)
        return if (nl == -1) text.length else nl
    }

    fun lineContent(line: Int): String = text.substring(lineStartOffset(line), lineEndOffset(line))
}
