package `in`.evrivik.app.presentation.screens.screener

import kotlin.jvm.internal.Lambda

// Maps a list index to the key of the item at that position.
class ItemKeyOf(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : Lambda<Any>(1), (Int) -> Any {
    /**
     * Index must lie within items; for standard lists get throws IndexOutOfBoundsException
     * otherwise.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(items.get(index))
    }
}
