/*
 * Maps an index to contentType(items[index]); an index outside items throws
 * IndexOutOfBoundsException.
 */
package `in`.evrivik.app.presentation.screens.screener

@Suppress("FunctionName")
class ScreenerItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
