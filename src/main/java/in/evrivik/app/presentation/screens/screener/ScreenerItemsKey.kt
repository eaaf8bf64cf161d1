/*
 * Turns an index into key(items[index]), so each list position gets the key of the item at that
 * position.
 */
package `in`.evrivik.app.presentation.screens.screener

@Suppress("FunctionName")
class ScreenerItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
