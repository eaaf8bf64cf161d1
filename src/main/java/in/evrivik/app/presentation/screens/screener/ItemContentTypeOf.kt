package `in`.evrivik.app.presentation.screens.screener

import kotlin.jvm.internal.Lambda

// Maps a list index to the content type of the item at that position.
class ItemContentTypeOf(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Index must lie within items; the result is null whenever contentType returns null.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
