/*
 * Turns an item-based content-type function into the index-based form by looking up each reply in
 * items.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FeedMessage

internal class ThreadReplyContentTypeLambda(private val contentType: (Any) -> Any?, private val items: List<FeedMessage>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
