/*
 * Maps a list position to the key computed from the item there.
 */
package `in`.evrivik.app.presentation.screens.notifications

private class KeyAt(val key: (Any?) -> Any, val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
