/*
 * Maps a list index to a key by calling key on the item at that index in items.
 */
package `in`.evrivik.app.presentation.screens.funds

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ItemsKeyLookup(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
