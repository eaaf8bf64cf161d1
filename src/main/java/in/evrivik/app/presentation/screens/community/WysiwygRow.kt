package `in`.evrivik.app.presentation.screens.community

import androidx.compose.ui.text.style.TextAlign

/**
 * Represents a single row in the WYSIWYG markdown table editor.
 *
 * @property cells List of cell values for this row (one per column)
 * @property isHighlighted Whether this row uses header styling
 * @property alignment Text alignment for the row content
 * @property isMerged If true, only the first cell is used and it spans all columns
 */
data class WysiwygRow(
    val cells: List<String>,
    val isHighlighted: Boolean = false,
    val alignment: TextAlign = TextAlign.Center,
    val isMerged: Boolean = false
)
