package `in`.evrivik.app.presentation.screens.community

import androidx.compose.ui.text.style.TextAlign

/**
 * Represents the complete table data for the WYSIWYG editor.
 *
 * @property title Optional table title (written in bold above the table in markdown)
 * @property rows List of rows in the table
 */
data class WysiwygTableData(
    val title: String = "",
    val rows: List<WysiwygRow>
) {
    /**
     * Number of columns based on the first row's cell count.
     * Falls back to 2 when there are no rows.
     */
    val columnCount: Int
        get() = rows.firstOrNull()?.cells?.size ?: 2

    /**
     * Number of rows.
     */
    val rowCount: Int
        get() = rows.size

    /**
     * Converts this table data to standard markdown table format.
     *
     * Format example:
     * ```
     * <!-- table th="1" merged="0" -->
     * | Header | Header |
     * | :---: | :---: |
     * | Cell | Cell |
     * | Cell | Cell |
     * ```
     *
     * The HTML comment preserves row styling:
     * - th="0|1": whether first row is highlighted/header style
     * - merged="0|1": whether first row spans all columns
     *
     * @return Markdown table string without trailing whitespace
     */
    fun toMarkdown(): String {
        // An empty table yields an empty string, and its title is dropped too.
        if (rows.isEmpty()) return ""

        // Every row is padded or cut to the first row's cell count.
        val numCols = columnCount
        val sb = StringBuilder()

        // A non-blank title is written in bold above the table
        if (title.isNotBlank()) {
            // Trimming keeps spaces from sitting inside the markers, where markdown would not
            // treat them as bold.
            sb.append("**${title.trim()}**\n")
        }

        // Metadata comment for first row styling
        val firstRow = rows.first()
        val thFlag = if (firstRow.isHighlighted) "1" else "0"
        val mergedFlag = if (firstRow.isMerged) "1" else "0"
        // Only the first row's flags are recorded, because it alone becomes the markdown header
        // row.
        sb.append("<!-- table th=\"$thFlag\" merged=\"$mergedFlag\" -->\n")

        // First row - handle merged rows
        val firstRowCells = renderCells(firstRow, numCols)
        // Markdown needs a header row before the separator, so the first row fills it whether or
        // not it is highlighted.
        sb.append("| ")
        sb.append(firstRowCells.joinToString(" | "))
        sb.append(" |\n")

        // Separator row - always center aligned
        val separator = (0 until numCols).joinToString(" | ") { ":---:" }
        sb.append("| ")
        sb.append(separator)
        sb.append(" |\n")

        // Data rows
        for (i in 1 until rows.size) {
            val row = rows[i]
            val cells = renderCells(row, numCols)
            sb.append("| ")
            sb.append(cells.joinToString(" | "))
            sb.append(" |\n")
        }

        // Drops the final newline after the last row.
        return sb.toString().trimEnd()
    }

    /**
     * Renders cells for a row, handling merged rows properly.
     */
    private fun renderCells(row: WysiwygRow, numCols: Int): List<String> {
        // A merged row keeps only its first cell, so with 3 columns it renders as "| text |  |
        // |".
        return if (row.isMerged) {
            // For merged rows, use first cell spanning and add empty cells for the rest
            val content = (row.cells.firstOrNull() ?: "").replace("|", "/")
            listOf(content) + (1 until numCols).map { "" }
        } else {
            // For normal rows, pad/truncate to match column count
            (0 until numCols).map { i ->
                val cell = row.cells.getOrElse(i) { "" }
                // Pipes would break the table, so they become slashes
                val escaped = cell.replace("|", "/")
                // Empty cells need at least a space to maintain table structure
                if (escaped.isBlank()) " " else escaped
            }
        }
    }

    companion object {
        /**
         * Creates an empty table with default dimensions (2x2).
         */
        fun createDefault2x2(): WysiwygTableData {
            return WysiwygTableData(
                title = "",
                rows = listOf(
                    WysiwygRow(
                        cells = listOf("", ""),
                        isHighlighted = false,
                        alignment = TextAlign.Center,
                        isMerged = false
                    ),
                    WysiwygRow(
                        cells = listOf("", ""),
                        isHighlighted = false,
                        alignment = TextAlign.Center,
                        isMerged = false
                    )
                )
            )
        }
    }
}
