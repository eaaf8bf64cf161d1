package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * **Render-stage hook** for the rich writing surface. Converts the raw markdown (which the
 * screen owns + the engine transforms) into display text with inline formatting + chip pills
 * + block decorations.
 *
 * The last result is memoised and reused while the raw text is equal and the
 * `kinds` / `formats` / `chips` lists are the same instances as in the last render.
 */
class RichBlockTransformation : VisualTransformation {
    /**
     * The memo compares these by identity. Assigning a new list triggers a re-render, but mutating
     * the current list in place does not.
     */
    var kinds: List<LineKind> = emptyList()
    var formats: List<FormatSpan> = emptyList()
    var chips: List<Chip> = emptyList()

    private var memoRaw: String? = null
    private var memoKinds: List<LineKind>? = null
    private var memoFormats: List<FormatSpan>? = null
    private var memoChips: List<Chip>? = null
    private var memo: TransformedText? = null
    /**
     * Kept with the memo so displayOffsetFor can check which raw text the table belongs to.
     */
    private var lastRaw: String? = null
    private var lastRender: RichBlockRender? = null

    /**
     * Translate a raw markdown offset to its displayed (post-render) counterpart. Pure O(1)
     * array lookup. Returns [offset] unchanged if this raw text hasn't been rendered yet or
     * the offset is out of range.
     */
    fun displayOffsetFor(raw: String, offset: Int): Int {
        val r = lastRender ?: return offset
        // The table from a different raw text would give wrong offsets, so the offset is returned
        // untouched.
        if (lastRaw != raw) return offset
        val arr = r.dispForRaw
        // Valid indices are 0..raw.length of the rendered text.
        return if (offset in arr.indices) arr[offset] else offset
    }

    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        val existing = memo
        // Raw text is compared by value, while the three lists are compared by reference.
        if (existing != null && raw == memoRaw &&
            kinds === memoKinds &&
            formats === memoFormats &&
            chips === memoChips
        ) return existing

        val r = RichBlockRenderer.render(raw, kinds, formats, chips)
        memoRaw = raw
        memoKinds = kinds
        memoFormats = formats
        memoChips = chips
        memo = r.transformed
        lastRaw = raw
        lastRender = r
        return r.transformed
    }
}
