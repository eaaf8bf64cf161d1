package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * One watched channel — content for a lazy item, looked up by index in
 * [TelegramUiState.channels]. Busy flags come from the state's per-channel id sets;
 * actions go through [TelegramViewModel].
 */
internal class ChannelItemContent(
    private val state: TelegramUiState,
    private val viewModel: TelegramViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within state.channels. An out-of-range index throws.
        val channel = state.channels[index]
        // Each busy flag is looked up by this channel's id in its own set. Different channels can
        // run actions at once, and each card reflects only its own.
        val pinging = channel.id in state.pingingChannelIds
        val verifying = channel.id in state.verifyingChannelIds
        val toggling = channel.id in state.togglingChannelIds
        val removing = channel.id in state.removingChannelIds
        val onPing = { viewModel.testPing(channel.id) }
        val onVerify = { viewModel.verifyChannel(channel.id) }
        // The switch's new value is passed through together with the channel id.
        val onToggle = { on: Boolean -> viewModel.setChannelSync(channel.id, on) }
        val onRemove = { viewModel.removeChannel(channel.id) }
        ChannelCard(
            channel = channel,
            pinging = pinging,
            verifying = verifying,
            toggling = toggling,
            removing = removing,
            onPing = onPing,
            onVerify = onVerify,
            onToggleSync = onToggle,
            onRemove = onRemove,
        )
    }
}
