package `in`.evrivik.app.presentation.screens.search

// Maps an item index to the key of the item at that position.
class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must lie within items, or the list lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
