/*
 * Turns a per-item key function into a per-index one; an index outside items throws.
 */
package `in`.evrivik.app.presentation.screens.funds

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class IndexedItemsKeyLookup(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
