/*
 * Maps a list index to a content type by applying contentType to the item at that index in items.
 */
package `in`.evrivik.app.presentation.screens.funds

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ItemsContentTypeLookup(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
