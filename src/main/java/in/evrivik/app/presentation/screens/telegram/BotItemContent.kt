package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * One saved bot — content for a lazy item, looked up by index in [TelegramUiState.bots].
 *
 * The select closure is built on every composition; the remove closure is remembered
 * against [onRequestRemoveBot] and the bot.
 */
internal class BotItemContent(
    private val state: TelegramUiState,
    private val onRequestRemoveBot: (TelegramBot) -> Unit,
    private val viewModel: TelegramViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within state.bots. An out-of-range index throws here instead of
        // rendering a card.
        val bot = state.bots[index]
        // Selection is compared by id, so a null selectedBot leaves every card unselected.
        val isSelected = state.selectedBot?.id == bot.id
        val onSelect = { viewModel.selectBot(bot.id) }
        // The remove closure is rebuilt only when the callback or the bot changes.
        val onRemove = remember(onRequestRemoveBot, bot) { { onRequestRemoveBot(bot) } }
        BotCard(
            bot = bot,
            isSelected = isSelected,
            onSelect = onSelect,
            onRemove = onRemove,
        )
    }
}
