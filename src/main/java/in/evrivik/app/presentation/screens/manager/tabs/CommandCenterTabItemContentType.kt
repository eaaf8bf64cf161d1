/*
 * Turns an index into a content type by applying contentType to the item at that index.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

private class CommandCenterTabItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
