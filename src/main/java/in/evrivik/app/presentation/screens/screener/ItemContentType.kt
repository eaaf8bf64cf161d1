/*
 * Maps a list index to its item's content type; index must be in range.
 */
package `in`.evrivik.app.presentation.screens.screener

class ItemContentType<T>(
        private val contentType: Function1<T, Any?>,
        private val items: List<T>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index))
    }
}
