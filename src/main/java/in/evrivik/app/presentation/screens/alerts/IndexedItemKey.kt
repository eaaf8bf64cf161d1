/*
 * Adapts an index-and-item key function to an index-only lookup.
 */
package `in`.evrivik.app.presentation.screens.alerts

internal class IndexedItemKey(
    val key: (Int, Any?) -> Any,
    val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(p1, items[p1])
}
