/*
 * Lists the journal's filter choices, each with the text shown for it.
 */
package `in`.evrivik.app.presentation.screens.journal

enum class JournalFilter(val label: String) {
    ALL("All"),
    WINS("Wins"),
    LOSSES("Losses"),
    DISCIPLINED("Disciplined")
}
