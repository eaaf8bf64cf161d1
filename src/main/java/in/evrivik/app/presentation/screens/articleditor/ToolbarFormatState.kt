package `in`.evrivik.app.presentation.screens.articleditor

/**
 * State of inline/block formats.
 */
data class ToolbarFormatState(
    val bold: Boolean = false,
    val italic: Boolean = false,
    val underline: Boolean = false,
    val strikethrough: Boolean = false,
    val codeSpan: Boolean = false,
    val blockquote: Boolean = false,
    val unorderedList: Boolean = false,
    val orderedList: Boolean = false
)
