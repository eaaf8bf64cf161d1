/*
 * Turns an item-based content type function into an index-based one over items.
 */
package `in`.evrivik.app.presentation.screens.alerts

internal class ItemContentTypeOf(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
