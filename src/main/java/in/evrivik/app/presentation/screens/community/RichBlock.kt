/*
 * Models the content of a rich message body as a closed set of data-class cases, so a when over
 * RichBlock can cover every case without an else branch. Being private, it is visible only inside
 * this file.
 */
package `in`.evrivik.app.presentation.screens.community

/** Block of a rich message body. */
private sealed class RichBlock {
    data class Heading(val text: String, val level: Int) : RichBlock()
    data class ArticleTitle(val title: String) : RichBlock()
    data class Paragraph(val text: String) : RichBlock()
    data class BulletList(val items: List<String>) : RichBlock()
    data class NumberedList(val items: List<Pair<Int, String>>) : RichBlock()
    /**
     * Each row is a list of cell strings; title defaults to empty, hasTh to true and
     * isMergedHeader to false.
     */
    data class Table(
        val headers: List<String>,
        val rows: List<List<String>>,
        val title: String = "",
        val hasTh: Boolean = true,
        val isMergedHeader: Boolean = false,
    ) : RichBlock()

    data class Quote(val text: String) : RichBlock()
    data class Image(val alt: String, val url: String) : RichBlock()
}
