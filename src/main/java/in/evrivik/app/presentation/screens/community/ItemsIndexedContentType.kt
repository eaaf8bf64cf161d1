/*
 * Returns a null content type for every index, after reading items[index].
 */
package `in`.evrivik.app.presentation.screens.community

internal class ItemsIndexedContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
