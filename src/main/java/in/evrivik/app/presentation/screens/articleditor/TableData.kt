/*
 * Holds a titled table as header labels plus rows of cell strings.
 */
package `in`.evrivik.app.presentation.screens.articleditor

data class TableData(
    val title: String,
    val headers: List<String>,
    val rows: List<List<String>>,
)
