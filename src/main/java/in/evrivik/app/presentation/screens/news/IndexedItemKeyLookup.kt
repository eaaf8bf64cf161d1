/*
 * Adapts a key function that takes both position and item into an index-to-key lookup over items.
 */
package `in`.evrivik.app.presentation.screens.news

internal class IndexedItemKeyLookup<T>(
    private val items: List<T>,
    private val key: (index: Int, item: T) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
