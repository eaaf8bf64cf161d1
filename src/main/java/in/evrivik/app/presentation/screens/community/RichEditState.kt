/*
 * Pairs the document with the text field value and two sets of span types, pending and suppressed.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.ui.text.input.TextFieldValue

data class RichEditState(
    val document: RichDocument = RichDocument(),
    val tfv: TextFieldValue = TextFieldValue(""),
    val pending: Set<RichSpanType> = emptySet(),
    val suppressed: Set<RichSpanType> = emptySet()
)
