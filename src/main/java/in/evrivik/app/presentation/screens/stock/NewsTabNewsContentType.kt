/*
 * Returns the content type that the given function computes for the indexed element.
 */
package `in`.evrivik.app.presentation.screens.stock

/**
 * @see NewsTab
 */
internal class NewsTabNewsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
