/*
 * Turns an item-based key function into the index-based form, fetching each reply by index before
 * keying it.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FeedMessage

internal class ThreadReplyKeyLambda(private val key: (Any) -> Any, private val items: List<FeedMessage>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}
