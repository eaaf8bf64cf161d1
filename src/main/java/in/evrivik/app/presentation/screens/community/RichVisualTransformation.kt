/*
 * Builds the text the field displays from the raw text and per-line styles, plus a two-way offset
 * mapping between raw and displayed positions. Lines are split on '\n', and each line's bullet or
 * number prefix is worked out first. The display string is then built by emitting each line's
 * prefix followed by the line itself. Heading and span styles are shifted past the prefix as the
 * line is emitted. The mapping closure reuses the per-line prefixes and both per-line start
 * tables, so it assumes they stay unchanged after filter returns.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Display-only transform. It injects markdown-like bullet/number prefixes and applies
 * heading and span styles through AnnotatedString. Offset mapping keeps selection and
 * cursor editing stable while markers are visible.
 */
class RichVisualTransformation(
    private val lineStyles: List<RichLineStyle>,
    private val spans: List<RichSpan>
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val original = text.text
        val lines = original.split('\n')
        // A line with no entry in lineStyles counts as NORMAL. The numbering counter survives
        // BULLET lines and resets only on other styles, so NUMBERED, BULLET, NUMBERED yields "1.
        // ", "• ", "2. ".
        val markers = Array(lines.size) { "" }
        var number = 0
        lines.indices.forEach { i ->
            markers[i] = when (lineStyles.getOrNull(i) ?: RichLineStyle.NORMAL) {
                RichLineStyle.BULLET -> "• "
                RichLineStyle.NUMBERED -> {
                    number++
                    "$number. "
                }
                else -> {
                    number = 0
                    ""
                }
            }
        }

        val display = StringBuilder()
        val lineStarts = IntArray(lines.size)
        val displayLineStarts = IntArray(lines.size)
        val styles = mutableListOf<AnnotatedString.Range<SpanStyle>>()

        // Raw offset of the current line's start; it advances by length + 1 for the '\n' that
        // split removed.
        var sourceStart = 0
        lines.forEachIndexed { line, source ->
            lineStarts[line] = sourceStart
            displayLineStarts[line] = display.length
            display.append(markers[line])

            val style = lineStyles.getOrNull(line) ?: RichLineStyle.NORMAL
            // The heading range starts after the prefix, so the bullet or number keeps its plain
            // style.
            if (style == RichLineStyle.HEADING) {
                styles += AnnotatedString.Range(
                    HeadingSpanStyle,
                    start = display.length,
                    end = display.length + source.length
                )
            }

            spans.filter { it.end > sourceStart && it.start < sourceStart + source.length }
                .forEach { span ->
                    val localStart = maxOf(span.start, sourceStart) - sourceStart
                    val localEnd = minOf(span.end, sourceStart + source.length) - sourceStart
                    styles += AnnotatedString.Range(
                        richSpanStyle(span.type),
                        start = display.length + localStart,
                        end = display.length + localEnd
                    )
                }

            display.append(source)
            sourceStart += source.length + 1
        }

        val transformed = AnnotatedString(display.toString(), styles)
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val safeOffset = offset.coerceIn(0, original.length)
                // Finds the line by counting newlines before the offset.
                var line = 0
                for (i in 0 until safeOffset) {
                    if (original[i] == '\n') line++
                }
                // For "ab\ncd" with BULLET, NUMBERED, the display is "• ab\n1. cd". Raw offset 4
                // gives 5 + 3 + 1 = 9, the position before "d".
                return displayLineStarts[line] + markers[line].length + (safeOffset - lineStarts[line])
            }

            override fun transformedToOriginal(offset: Int): Int {
                val safeOffset = offset.coerceIn(0, display.length)
                var line = lines.lastIndex
                for (i in lines.indices) {
                    // Stops at the first line whose display start (marker included) comes after
                    // the offset, so the offset belongs to the line before.
                    if (displayLineStarts[i] > safeOffset) {
                        line = i - 1
                        break
                    }
                    line = i
                }
                if (line < 0) line = 0
                // Offsets that fall inside a prefix clamp to the line's raw start. With the
                // example above, display offset 6 maps to 3.
                return lineStarts[line] + (safeOffset - displayLineStarts[line] - markers[line].length).coerceAtLeast(0)
            }
        }
        return TransformedText(transformed, mapping)
    }
}
