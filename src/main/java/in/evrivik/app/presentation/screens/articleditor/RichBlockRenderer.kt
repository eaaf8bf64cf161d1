package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * **Presentation layer** of the rich writing surface. Turns the editor state
 * (raw markdown text + the block `kinds` + inline `formats` + the chip registry) into one
 * styled [TransformedText]:
 *
 *  - inline formats (bold / italic / underline / strike / code) as `AnnotatedString` spans;
 *  - stock+date chips as inline **pills** — the raw private-use code is swapped for the short
 *    label and styled as a solid coloured pill (red/green = price direction, own colours for
 *    dates; the `NBSP` pad around the glyph reads as the pill's left/right inset);
 *  - block kinds as line styles plus a leading visual bullet / number / quote bar.
 *
 * The offset mapping rides along in the [TransformedText] so the screen converts
 * between raw markdown offsets (saved) and display offsets (the text field). All storage stays
 * markdown-compatible; only the display is decorated.
 */
object RichBlockRenderer {

    // ── chip pill colours ──────
    private const val NBSP = '\u00A0' // NO-BREAK SPACE — pads chips so the pill isn't glued to text
    private val chipUpBg = Color(0xFFE6F4EA)
    private val chipUpInk = Color(0xFF0F7B3F)
    private val chipDownBg = Color(0xFFFDE7E9)
    private val chipDownInk = Color(0xFFC0323C)
    private val chipDateBg = Color(0xFFE6F7F2)
    private val chipDateInk = Color(0xFF00B386)
    private val chipStockBg = Color(0xFFEDF2F7)
    private val chipStockInk = Color(0xFF334155)

    // ── block bullets / number marks ──────
    private val decorationInk = Color(0xFF64748B)

    // ── quote block ──────────
    private val quoteAccent = Color(0xFF00B386)
    private val quoteTint = Color(0x0D00B386) // faint accent wash
    private val quoteTextSpan = SpanStyle(color = Color(0xFF6B7280))

    // ── code block ───────────
    private val codeBg = Color(0xFFF1F5F9)

    // ── inline styles ────────
    private val boldStyle = SpanStyle(fontWeight = FontWeight.Bold)
    private val italicStyle = SpanStyle(fontStyle = FontStyle.Italic)
    private val underlineStyle = SpanStyle(textDecoration = TextDecoration.Underline)
    private val strikeStyle = SpanStyle(textDecoration = TextDecoration.LineThrough)
    private val monoStyle =
        SpanStyle(fontSize = 14.sp, fontFamily = FontFamily.Monospace, background = codeBg)

    /** Body copy uses Plus Jakarta Sans. */
    val DEFAULT_TEXT_STYLE = TextStyle(
        fontSize = 16.sp,
        fontFamily = plusJakartaSans,
        lineHeight = 24.sp,
    )

    private fun spanFor(format: InlineFormat): SpanStyle = when (format) {
        InlineFormat.BOLD -> boldStyle
        InlineFormat.ITALIC -> italicStyle
        InlineFormat.UNDERLINE -> underlineStyle
        InlineFormat.STRIKETHROUGH -> strikeStyle
        InlineFormat.CODE -> monoStyle
    }

    /**
     * Colours for a chip pill:
     *  - date colours for date chips
     *  - red (down) when changePct < 0
     *  - green (up)   when changePct > 0
     *  - neutral when there is no return context
     */
    private fun chipStyleFor(chip: Chip): SpanStyle {
        val bg: Color
        val ink: Color
        when {
            // Date chips are checked first, so they never take price colours even when changePct
            // is set. A null changePct counts as 0.0, and 0.0 gets the neutral pill.
            chip.kind == ChipKind.DATE -> { bg = chipDateBg; ink = chipDateInk }
            (chip.changePct ?: 0.0) < 0.0 -> { bg = chipDownBg; ink = chipDownInk }
            (chip.changePct ?: 0.0) > 0.0 -> { bg = chipUpBg;   ink = chipUpInk   }
            else -> { bg = chipStockBg; ink = chipStockInk }
        }
        return SpanStyle(
            color = ink,
            fontWeight = FontWeight.SemiBold,
            background = bg
        )
    }

    /** Inherent style every line of the block kind carries (size / weight / font). */
    private fun lineStyleSpan(kind: LineKind): SpanStyle? = when (kind) {
        LineKind.H1 -> h1Style
        LineKind.H2 -> h2Style
        LineKind.H3 -> h3Style
        LineKind.PULLQUOTE -> pullquoteStyle
        LineKind.CODE -> codeLineStyle
        LineKind.QUOTE -> quoteTextSpan
        else -> null
    }

    private val h1Style = SpanStyle(
        fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Serif
    )
    private val h2Style = SpanStyle(
        fontSize = 19.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Serif
    )
    private val h3Style = SpanStyle(
        fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.Serif
    )
    private val pullquoteStyle = SpanStyle(
        fontSize = 18.sp, fontStyle = FontStyle.Italic, fontFamily = FontFamily.Serif
    )
    private val codeLineStyle = SpanStyle(
        fontSize = 14.sp, fontFamily = FontFamily.Monospace, background = codeBg
    )

    /** Styling for the leading visual mark prepended to certain block kinds. */
    private fun decorationStyleFor(kind: LineKind): SpanStyle = when (kind) {
        LineKind.BULLET -> SpanStyle(color = decorationInk)
        LineKind.NUMBERED -> SpanStyle(color = decorationInk)
        LineKind.QUOTE -> SpanStyle(color = quoteAccent, fontWeight = FontWeight.Bold)
        else -> SpanStyle(color = decorationInk)
    }

    /**
     * Compose the [TransformedText] for the raw markdown + decorations. Pure + deterministic.
     *
     * @param raw     the markdown the screen owns.
     * @param kinds   per-line block kind (index == line number).
     * @param formats inline `{start,end,format}` ranges in raw coordinates.
     * @param chips   the chip registry; raw codes are replaced with short pill labels in the
     *                display.
     */
    fun render(
        raw: String,
        kinds: List<LineKind>,
        formats: List<FormatSpan>,
        chips: List<Chip>,
    ): RichBlockRender {
        // Keyed by the single code char. If two chips share a code, the later one wins.
        val chipMap = HashMap<Char, Chip>(maxOf(chips.size, 4))
        for (c in chips) chipMap[c.code] = c

        val lineCount = RichLineEngine.lineCountOf(raw)
        val numbering = RichLineEngine.numbersOf(kinds)

        // raw[i] → the display offset it maps to (i in 0..n inclusive). The closing entry is
        // the display length so the end of a full-range format span resolves to the end.
        val dispForRaw = IntArray(raw.length + 1)
        // display[j] → the raw offset that produced it; chip labels map to the chip's raw
        // code, leading marks to their line start.
        val rawForDisp = IntVec(raw.length + 8)
        val out = StringBuilder(raw.length + 16)

        // Styles are emitted as ranges in displayed coordinates, then applied.
        val spanRanges = ArrayList<AnnotatedString.Range<SpanStyle>>(formats.size + lineCount * 2 + 4)

        var rawPos = 0
        for (line in 0 until lineCount) {
            val lineStart = rawPos
            var lineEnd = rawPos
            while (lineEnd < raw.length && raw[lineEnd] != '\n') lineEnd++
            val kind = RichLineEngine.kindAt(kinds, line)

            // Leading visual mark + content start — record the styled range BEFORE appending.
            val dispMarkStart = out.length
            val mark: String = when (kind) {
                LineKind.BULLET -> "• "
                LineKind.NUMBERED -> "${RichLineEngine.numberAt(numbering, line)}. "
                LineKind.QUOTE -> "▍ "
                else -> ""
            }
            if (mark.isNotEmpty()) {
                out.append(mark)
                // Every mark char maps back to the line start, so a tap on a bullet, number or bar
                // puts the caret before the line's first raw char.
                repeat(mark.length) { rawForDisp.add(lineStart) } // marks map to the line start
                spanRanges.add(AnnotatedString.Range(decorationStyleFor(kind), dispMarkStart, out.length))
            }

            val dispCodeStart = out.length
            // Set after the mark is appended, so a raw line start maps past the mark and the caret
            // never lands inside it. On an empty line, the entry at lineEnd writes the same slot
            // with the same value.
            dispForRaw[lineStart] = out.length

            var charPos = rawPos
            while (charPos < lineEnd) {
                val rawCode = raw[charPos]
                // Each raw char maps to the display offset where its output begins. For a chip,
                // that is the leading NBSP of its pill.
                dispForRaw[charPos] = out.length
                if (ChipRegistry.isChipCode(rawCode)) {
                    val chip = chipMap[rawCode]
                    // A code with no registry entry still renders, as a neutral "?" pill.
                    val label = chip?.label ?: "?"
                    // NBSP padding makes the pill's left/right padding.
                    val chipStart = out.length
                    out.append(NBSP).append(label).append(NBSP)
                    // One raw char expands to label.length + 2 display chars, all mapping back to
                    // that char. For label "TCS", the 5 display chars NBSP T C S NBSP all map to
                    // charPos.
                    repeat(label.length + 2) { rawForDisp.add(charPos) }
                    val style = chip?.let { chipStyleFor(it) }
                        ?: SpanStyle(color = chipStockInk, background = chipStockBg)
                    spanRanges.add(AnnotatedString.Range(style, chipStart, out.length))
                } else {
                    out.append(rawCode)
                    rawForDisp.add(charPos)
                }
                charPos++
            }

            // Line-level style + full-width quote tint.
            dispForRaw[lineEnd] = out.length
            lineStyleSpan(kind)?.let { ls ->
                if (out.length > dispCodeStart)
                    spanRanges.add(AnnotatedString.Range(ls, dispCodeStart, out.length))
            }
            if (kind == LineKind.QUOTE && out.length > dispCodeStart) {
                spanRanges.add(AnnotatedString.Range(SpanStyle(background = quoteTint), dispCodeStart, out.length))
            }

            // Newline between lines.
            if (lineEnd < raw.length) {
                out.append('\n')
                // The displayed newline maps back to the raw '\n'. The increment then steps past
                // it, so the next line starts one raw char later.
                rawForDisp.add(lineEnd)
                lineEnd++
            }
            rawPos = lineEnd
        }
        // closing entry so end-at-raw.length maps to display length.
        dispForRaw[raw.length] = out.length
        // Final entry, so rawForDisp.size is always out.length + 1 and a caret at the display end
        // maps to raw.length.
        rawForDisp.add(raw.length)

        // Inline format spans (full ranges).
        for (f in formats) {
            // Out-of-range ends are clamped to 0..raw.length. A span ending just after a chip code
            // covers the whole pill, NBSP pads included.
            val ds = dispForRaw[f.start.coerceIn(0, raw.length)]
            val de = dispForRaw[f.end.coerceIn(0, raw.length)]
            // Empty or reversed ranges are dropped.
            if (de > ds) {
                spanRanges.add(AnnotatedString.Range(spanFor(f.format), ds, de))
            }
        }

        // The offset map reads the collected display → raw offsets directly.
        val displayChars = rawForDisp.data
        val displaySize = rawForDisp.size

        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val idx = offset.coerceIn(0, raw.length)
                return dispForRaw[idx]
            }

            override fun transformedToOriginal(offset: Int): Int {
                if (displaySize == 0) return 0
                // Clamped to the last entry, which is the closing raw.length mapping.
                val idx = offset.coerceIn(0, displaySize - 1)
                return displayChars[idx]
            }
        }

        val transformed = TransformedText(
            text = AnnotatedString(out.toString(), spanRanges, emptyList()),
            offsetMapping = mapping,
        )
        // The raw → display table is returned too, so offsets can be converted outside Compose's
        // mapping.
        return RichBlockRender(transformed, dispForRaw)
    }

    /** Tiny growable `IntArray`. */
    private class IntVec(initial: Int) {
        /**
         * Capacity is never below 16. Each overflow doubles it.
         */
        var data = IntArray(initial.coerceAtLeast(16))
        var size = 0
        fun add(v: Int) {
            if (size == data.size) data = data.copyOf(data.size * 2)
            data[size++] = v
        }
    }
}
