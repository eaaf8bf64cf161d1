package `in`.evrivik.app.presentation.screens.articleditor

/** A [format] applied between the [start] and [end] character offsets of the flat text. */
data class FormatSpan(val start: Int, val end: Int, val format: InlineFormat) {
    /**
     * Empty or reversed ranges, where end ≤ start, are invalid.
     */
    val isValid: Boolean get() = end > start
}
