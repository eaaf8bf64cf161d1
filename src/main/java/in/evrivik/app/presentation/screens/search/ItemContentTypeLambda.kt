package `in`.evrivik.app.presentation.screens.search

// Maps an item index to the content type of the item at that position.
class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must lie within items, or the list lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
