/*
 * Maps each incoming UI state to the list of its pinned messages, keeping their order, and emits
 * that list to the wrapped downstream collector.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FeedMessage
import `in`.evrivik.app.presentation.screens.community.ChatFeedViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

class PinnedMessagesCollector<T>(
    private val downstream: FlowCollector<List<FeedMessage>>
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        downstream.emit(value.messages.filter<FeedMessage> { it.isPinned })
    }
}
