/*
 * Turns an item key function into an index key function over items.
 */
package `in`.evrivik.app.presentation.screens.alerts

internal class ItemKeyOf(
    val key: (Any?) -> Any,
    val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(items[p1])
}
