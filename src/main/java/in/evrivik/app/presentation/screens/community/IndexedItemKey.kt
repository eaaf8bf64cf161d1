package `in`.evrivik.app.presentation.screens.community

/**
 * Resolves the key of the list item at the given index.
 */
class IndexedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // An out-of-range index throws IndexOutOfBoundsException; key receives both the index and
        // the item.
        return key(index, items[index])
    }
}
