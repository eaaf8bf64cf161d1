/*
 * Exercises the rich editor's engine on small hand-built states. A helper packs text, caret and
 * spans into a RichEditState, and an extension pushes a new TextFieldValue through
 * RichTextEngine.applyEdit, so each test compares the spans in the resulting document. The
 * Markdown test writes a document with toMarkdown, reads it back with fromMarkdown, and compares
 * spans as sets, so their order is not checked.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rich composer's editing rules: edits keep the styles that the user sees, and Markdown reads back what it wrote. */
class RichTextEngineTest {
    /**
     * The field starts with the document's own text and a collapsed selection at caret, so each
     * edit is measured against an unchanged starting text.
     */
    private fun state(text: String, caret: Int, vararg spans: RichSpan) =
        RichEditState(RichDocument(text, spans.toList()), TextFieldValue(text, TextRange(caret)))

    private fun RichEditState.edit(text: String, caret: Int) = RichTextEngine.applyEdit(this, TextFieldValue(text, TextRange(caret)))

    @Test
    fun deletingPastTheEndOfAStyledRunKeepsTheStyleOnWhatIsLeft() {
        // Bold covers 2 to 5 of eight characters; cutting the text to "abcd" clamps the span's end
        // to the new length 4.
        val edited = state("abcdefgh", 8, RichSpan(RichSpanType.BOLD, 2, 5)).edit("abcd", 4)
        assertEquals(listOf(RichSpan(RichSpanType.BOLD, 2, 4)), edited.document.spans)
    }

    @Test
    fun boldTurnedOffInsideABoldRunLeavesTypedTextPlainAndASecondPressTurnsItBackOn() {
        val off = RichTextEngine.toggleInlineStyle(state("abcdef", 3, RichSpan(RichSpanType.BOLD, 0, 6)), RichSpanType.BOLD)
        val typed = off.edit("abcXdef", 4)
        // X inserted at index 3 stays plain, so the run splits into 0 to 3 and the shifted 4 to 7.
        assertEquals(listOf(RichSpan(RichSpanType.BOLD, 0, 3), RichSpan(RichSpanType.BOLD, 4, 7)), typed.document.spans)
        assertTrue(RichSpanType.BOLD in RichTextEngine.activeInlineStyles(RichTextEngine.toggleInlineStyle(off, RichSpanType.BOLD)))
    }

    @Test
    fun boldItalicAndNestedStylesReadBackFromTheMarkdownWritten() {
        val doc = RichDocument("x and y", listOf(RichSpan(RichSpanType.BOLD, 0, 1), RichSpan(RichSpanType.ITALIC, 0, 1), RichSpan(RichSpanType.BOLD, 6, 7), RichSpan(RichSpanType.UNDERLINE, 6, 7)))
        val read = RichTextEngine.fromMarkdown(RichTextEngine.toMarkdown(doc))
        assertEquals("x and y", read.text)
        assertEquals(doc.spans.toSet(), read.spans.toSet())
    }
}
