package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

import `in`.evrivik.app.presentation.screens.community.ParsedRichText
import `in`.evrivik.app.presentation.screens.community.parseRichText

/**
 * Renders the editor's raw text as styled display text:
 *  - list and quote lines get a display prefix (`• `, `1. `, `» `),
 *  - heading lines get their font size/weight/family, quote lines a muted colour,
 *  - inline markup is rendered through [parseRichText] with its syntax hidden.
 *
 * A parallel [OffsetMapping] maps caret/selection offsets both ways (accounting for the
 * inserted prefixes and the hidden syntax), so only the visuals change and the raw
 * text stays untouched.
 */
internal class LineStyleTransformation(
    private val lineStyles: List<LineStyle>,
    /** Pre-parsed inline model of [preParsedRaw], reused when it matches the shown text. */
    private val parsed: ParsedRichText? = null,
    private val preParsedRaw: String? = null,
) : VisualTransformation {

    // The last result is cached so repeated passes over unchanged input reuse it.
    private var cacheRaw: String? = null
    private var cacheStyles: List<LineStyle>? = null
    private var cacheParsed: ParsedRichText? = null
    private var cacheResult: TransformedText? = null

    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        val cached = cacheResult
        // Raw text is compared by value, but the styles and parsed model by identity. A new list
        // with equal contents still rebuilds.
        if (cached != null && raw == cacheRaw && lineStyles === cacheStyles &&
            parsed === cacheParsed
        ) return cached
        val result = build(raw)
        cacheRaw = raw
        cacheStyles = lineStyles
        cacheParsed = parsed
        cacheResult = result
        return result
    }

    private fun build(raw: String): TransformedText {
        val n = lineCountOf(raw)

        // line starts in the raw text
        val rawStarts = IntArray(n + 1)
        // There are n + 1 entries. Entry n is the raw.length sentinel, so line i ends at starts[i
        // + 1] - 1, before its newline.
        rawStarts[0] = 0
        var line = 0
        for (i in raw.indices) {
            if (raw[i] == '\n') {
                line++
                rawStarts[line] = i + 1
            }
        }
        rawStarts[n] = raw.length

        // numbering continues across bullet and quote lines, other styles restart it
        val prefixAt = Array(n) { "" }
        var number = 0
        for (i in 0 until n) {
            prefixAt[i] = when (lineStyleOf(lineStyles, i)) {
                LineStyle.BULLET -> "• "
                LineStyle.NUMBERED -> {
                    number++
                    "$number. "
                }
                LineStyle.QUOTE -> "» "
                else -> {
                    number = 0
                    ""
                }
            }
        }

        // reuse the pre-parsed display text when it was made from this exact raw text
        val useByDecoration = parsed != null && preParsedRaw == raw && lineCountOf(parsed.display.text) == n
        val dispStarts: IntArray?
        val dispText: String?
        if (parsed != null && useByDecoration) {
            dispText = parsed.display.text
            val ds = IntArray(n + 1)
            ds[0] = 0
            var lp = 0
            for (i in dispText.indices) if (dispText[i] == '\n') { lp++; ds[lp] = i + 1 }
            ds[n] = dispText.length
            dispStarts = ds
        } else { dispStarts = null; dispText = null }

        // Capacity guess: the raw length plus two characters of prefix per line.
        val builder = StringBuilder(raw.length + n * 2)
        val visStarts = IntArray(n + 1)
        // Per-line parsed models, used by the offset mapping when no pre-parsed model matches.
        val lineParsed = arrayOfNulls<ParsedRichText>(n)
        val ranges = ArrayList<AnnotatedString.Range<SpanStyle>>(
            (if (useByDecoration) parsed!!.display.spanStyles.size else 0) + n * 2,
        )

        for (i in 0 until n) {
            visStarts[i] = builder.length
            builder.append(prefixAt[i])
            val prefixEnd = builder.length    // content start, after the prefix

            // inline markdown for this line: richly parsed text + mapped spans
            if (useByDecoration) {
                val dSs = dispStarts!!; val dT = dispText!!; val spans = parsed!!.display.spanStyles
                // The content end excludes the newline. The last line runs to the end of the
                // display text.
                val dCs = dSs[i]; val dCe = if (i < n - 1) dSs[i + 1] - 1 else dSs[n]
                if (dCe > dCs) builder.append(dT, dCs, dCe)
                // Moves display offsets to builder offsets. With dCs = 10 and prefixEnd = 3, the
                // shift is -7.
                val shift = prefixEnd - dCs
                for (s in spans) {
                    // Spans are clipped per line, so a span that crosses a newline is split and
                    // never covers a newline or a prefix.
                    if (s.end <= dCs || s.start >= dCe) continue
                    val ns = maxOf(s.start, dCs) + shift
                    val ne = minOf(s.end, dCe) + shift
                    if (ne > ns) ranges.add(AnnotatedString.Range(s.item, ns, ne))
                }
            } else {
                val rs = rawStarts[i]; val re = if (i < n - 1) rawStarts[i + 1] - 1 else raw.length
                // Each line is parsed on its own here, so inline markup cannot span lines on this
                // path.
                val lineRich = parseRichText(raw.substring(rs, re))
                lineParsed[i] = lineRich
                val parsedLine = lineRich.display
                builder.append(parsedLine.text)
                for (s in parsedLine.spanStyles)
                    ranges.add(AnnotatedString.Range(s.item, s.start + prefixEnd, s.end + prefixEnd))
            }
            headingSpan(lineStyleOf(lineStyles, i))?.let {
                // The range starts at visStarts[i], so it also covers the prefix.
                ranges.add(AnnotatedString.Range(it, visStarts[i], builder.length))
            }
            if (lineStyleOf(lineStyles, i) == LineStyle.QUOTE && builder.length > visStarts[i]) {
                // The muted colour also covers the "» " prefix.
                ranges.add(AnnotatedString.Range(quoteSpan, visStarts[i], builder.length))
            }

            if (i < n - 1) builder.append('\n')
        }
        // End sentinel for lineIndexAt over the transformed text.
        visStarts[n] = builder.length
        val visual = builder.toString()
        val annotated = AnnotatedString(visual, ranges)

        val mapping = object : OffsetMapping {
            // original → transformed
            override fun originalToTransformed(offset: Int): Int {
                val off = offset.coerceIn(0, raw.length)
                val i = lineIndexAt(rawStarts, off)
                val pref = prefixAt[i].length
                // ve is the line end before its newline. Clamping to [vs, ve] keeps the caret on
                // its own line, and the line start maps past the prefix.
                val vs = visStarts[i]; val ve = if (i < n - 1) visStarts[i + 1] - 1 else visStarts[n]
                return if (useByDecoration) {
                    // Offsets missing from rawToDisp fall back to the raw offset.
                    val dOff = parsed!!.rawToDisp.getOrNull(off) ?: off
                    val dSs = dispStarts!!
                    (pref + vs + (dOff.coerceIn(dSs[i], dSs[i + 1]) - dSs[i])).coerceIn(vs, maxOf(vs, ve))
                } else {
                    val rInto = (off - rawStarts[i]).coerceAtLeast(0)
                    val dInto = lineParsed[i]?.rawToDisp?.getOrNull(rInto) ?: rInto
                    (pref + vs + dInto).coerceIn(vs, maxOf(vs, ve))
                }
            }
            // transformed → original
            override fun transformedToOriginal(offset: Int): Int {
                val off = offset.coerceIn(0, builder.length)
                val i = lineIndexAt(visStarts, off)
                val pref = prefixAt[i].length
                // Offsets inside a prefix map to the first raw character of the line.
                val into = (off - visStarts[i] - pref).coerceAtLeast(0)
                return if (useByDecoration) {
                    // Clamped so an offset past the display text still indexes dispToRaw.
                    val dOff = (dispStarts!![i] + into).coerceIn(0, parsed!!.dispToRaw.size - 1)
                    parsed.dispToRaw[dOff].coerceIn(0, raw.length)
                } else {
                    val m = lineParsed[i]?.dispToRaw
                    val re = if (i < n - 1) rawStarts[i + 1] - 1 else raw.length
                    val rInto = if (m == null) into else m.getOrNull(into) ?: (re - rawStarts[i])
                    (rawStarts[i] + rInto).coerceIn(0, raw.length)
                }
            }
        }
        return TransformedText(annotated, mapping)
    }
}
