/*
 * Holds an AnnotatedString, a list of ParsedLine entries, and three index arrays.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.ui.text.AnnotatedString

class ParsedRichText(
    val display: AnnotatedString,
    val lineMeta: List<ParsedLine>,
    val rawLineStarts: IntArray,
    val rawToDisp: IntArray,
    val dispToRaw: IntArray,
)
