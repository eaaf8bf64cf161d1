package `in`.evrivik.app.presentation.screens.funddesk

/** Maps an item index to the key of the item at that index. */
internal class ItemKeyLookup<T>(
    private val key: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * The index must lie within items; otherwise this throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
