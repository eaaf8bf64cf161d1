/*
 * Draws the reply row for one lazy-list index by reading that message from items; an index outside
 * the list throws.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.FeedMessage

@Composable
internal fun LazyItemScope.ThreadReplyItemContent(items: List<FeedMessage>, index: Int) {
    val message = items[index]
    ThreadReplyRow(message)
}
