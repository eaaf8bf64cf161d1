/*
 * Renders one inbound message of a lazy list as a card, binding the card's no-argument actions to
 * that message.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.screens.manager.InboundMessage

@Composable
internal fun LazyItemScope.CommunityCrmItemContent(
    items: List<InboundMessage>,
    index: Int,
    onMarkAnswered: (InboundMessage) -> Unit,
    onReply: (InboundMessage) -> Unit,
) {
    // The index must lie within items, or this lookup throws.
    val msg = items[index]
    InboundMessageCard(msg, onMarkAnswered = { onMarkAnswered(msg) }, onReply = { onReply(msg) })
}
