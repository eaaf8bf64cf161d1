package `in`.evrivik.app.presentation.screens.community

/**
 * Content type of the list item at the given index; always null.
 */
class IndexedItemType(
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Read only for its bounds check, so an out-of-range index throws before null is returned.
        items[index]
        return null
    }
}
