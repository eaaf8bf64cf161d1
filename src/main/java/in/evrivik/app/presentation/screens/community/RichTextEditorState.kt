package `in`.evrivik.app.presentation.screens.community

import androidx.compose.ui.text.input.TextFieldValue

/**
 * activeFormats reflect the cursor position; titleText stays plain and carries no formatting.
 */
data class RichTextEditorState(
    val textFieldValue: TextFieldValue,  // full text + cursor
    val activeFormats: Set<FormatType>,   // which formats are active at current cursor
    val isToolbarVisible: Boolean,
    val titleText: String                 // Plain String for title field (no formatting)
)
