package `in`.evrivik.app.presentation.screens.screener

import kotlin.jvm.internal.Lambda

/**
 * Item key selector that returns null for every item it gets.
 */
object NullItemKey : Lambda<Void?>(1), (Any?) -> Void? {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
