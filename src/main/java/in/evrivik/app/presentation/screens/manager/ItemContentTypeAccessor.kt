/*
 * Turns a content-type lambda over items into a lookup by index.
 */
package `in`.evrivik.app.presentation.screens.manager

private class ItemContentTypeAccessor(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int) = contentType(items[p1])
}
