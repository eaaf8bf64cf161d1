/*
 * Gives each index the key that key computes from the item at that index.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

private class CommandCenterTabItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
