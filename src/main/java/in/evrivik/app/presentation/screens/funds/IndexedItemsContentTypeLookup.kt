/*
 * Turns a per-item contentType function into a per-index one by looking the item up in items
 * first.
 */
package `in`.evrivik.app.presentation.screens.funds

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class IndexedItemsContentTypeLookup(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
