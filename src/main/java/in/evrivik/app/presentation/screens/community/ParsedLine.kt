/*
 * Per-line metadata entry listed in ParsedRichText.lineMeta.
 */
package `in`.evrivik.app.presentation.screens.community

data class ParsedLine(
    val kind: LineKind,
    val number: Int,
    val prefixLength: Int,
    val prefixHidden: Boolean,
)
