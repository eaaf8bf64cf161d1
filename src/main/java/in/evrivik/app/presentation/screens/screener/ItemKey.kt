/*
 * Maps a list index to its item's key; index must be in range.
 */
package `in`.evrivik.app.presentation.screens.screener

class ItemKey<T>(
        private val key: Function1<T, Any?>,
        private val items: List<T>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items.get(index))
    }
}
