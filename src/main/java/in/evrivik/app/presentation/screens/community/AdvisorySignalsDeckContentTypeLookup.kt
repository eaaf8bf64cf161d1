/*
 * Turns a list index into a content type by applying the stored contentType function to the item
 * at that index.
 */
package `in`.evrivik.app.presentation.screens.community

internal class AdvisorySignalsDeckContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
