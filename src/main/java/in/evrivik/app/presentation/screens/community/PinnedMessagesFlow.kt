/*
 * A cold flow of pinned messages. Collecting it collects the upstream UI-state flow through a
 * collector that emits each state's pinned messages as one list.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FeedMessage
import `in`.evrivik.app.presentation.screens.community.ChatFeedViewModel.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PinnedMessagesFlow(
    private val upstream: Flow<UiState>
) : Flow<List<FeedMessage>> {
    override suspend fun collect(collector: FlowCollector<List<FeedMessage>>) {
        upstream.collect(
            PinnedMessagesCollector<UiState>(collector),
        )
    }
}
