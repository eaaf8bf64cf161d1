/*
 * Adapts a key function of index and item to take just an index.
 */
package `in`.evrivik.app.presentation.screens.community

internal class ItemsIndexedKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])
}
