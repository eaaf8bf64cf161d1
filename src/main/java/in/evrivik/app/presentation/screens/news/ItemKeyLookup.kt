/*
 * Turns an index into the key computed for the item at that position.
 */
package `in`.evrivik.app.presentation.screens.news

internal class ItemKeyLookup<T>(
    private val items: List<T>,
    private val key: (T) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
