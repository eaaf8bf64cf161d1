/*
 * Looks up an item by position and passes both to a key function.
 */
package `in`.evrivik.app.presentation.screens.notifications

private class IndexedKeyAt(val key: (Int, Any?) -> Any?, val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
