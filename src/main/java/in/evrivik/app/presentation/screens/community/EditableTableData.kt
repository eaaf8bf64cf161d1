/*
 * Holds a table as header strings plus rows of cell strings, with preset factories and a Markdown
 * export. Rows need not match the header count, because toMarkdown pads or cuts each row to fit.
 */
package `in`.evrivik.app.presentation.screens.community

data class EditableTableData(
    val headers: List<String>,
    val rows: List<List<String>>
) {
    companion object {
        fun defaultTradeSetup() = EditableTableData(
            headers = listOf("Metric", "Value"),
            rows = listOf(
                listOf("Instrument", "NIFTY 24500 CE"),
                listOf("Entry", "145.00"),
                listOf("Target", "180.00"),
                listOf("Stop Loss", "125.00"),
            )
        )

        fun defaultLevels() = EditableTableData(
            headers = listOf("Level", "Price", "Action"),
            rows = listOf(
                listOf("R2", "24,800", "Strong Sell"),
                listOf("R1", "24,650", "Breakout Watch"),
                listOf("S1", "24,400", "Buy on Dip"),
            )
        )

        /**
         * Headers are numbered from 1, so cols=3 gives Header 1 to Header 3, and every cell starts
         * blank. A zero or negative count gives an empty list, and empty headers make toMarkdown
         * return an empty string.
         */
        fun createEmpty(cols: Int = 2, rowsCount: Int = 2): EditableTableData {
            return EditableTableData(
                headers = (1..cols).map { "Header $it" },
                rows = (1..rowsCount).map { (1..cols).map { "" } }
            )
        }
    }

    fun toMarkdown(): String {
        if (headers.isEmpty()) return ""
        
        // Each row is padded or cut to headers.size, and any pipe becomes a slash so a cell cannot
        // split a column. For example, row ["a|b"] under two headers gives "| a/b |  |". trimEnd
        // drops the last newline.
        return buildString {
            // Headers
            append("| ").append(headers.joinToString(" | ")).append(" |\n")
            // Separator
            append("| ").append(headers.map { ":---" }.joinToString(" | ")).append(" |\n")
            // Rows
            rows.forEach { row ->
                val cleanRow = headers.indices.map { idx ->
                    row.getOrElse(idx) { "" }.replace("|", "/")
                }
                append("| ").append(cleanRow.joinToString(" | ")).append(" |\n")
            }
        }.trimEnd()
    }
}
