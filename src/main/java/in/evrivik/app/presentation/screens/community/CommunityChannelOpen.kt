/*
 * Click handler that marks a fund channel as read, then opens its chat feed by channel id.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FundChannel

internal class CommunityChannelOpen(
    private val viewModel: CommunityListViewModel,
    private val channel: FundChannel,
    private val onNavigateToChatFeed: (String) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // This runs first, so the read state is updated before the navigation callback fires.
        viewModel.markChannelAsRead(channel.id)
        onNavigateToChatFeed(channel.id)
    }
}
