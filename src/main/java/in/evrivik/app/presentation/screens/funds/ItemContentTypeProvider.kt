/*
 * Turns a per-item content-type function into a lookup by index into the list.
 */
package `in`.evrivik.app.presentation.screens.funds

private class ItemContentTypeProvider(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
