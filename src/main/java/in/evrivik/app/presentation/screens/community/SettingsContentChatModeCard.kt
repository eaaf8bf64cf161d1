package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Lazy list item wrapping the chat mode options in a settings card. */
@Composable
internal fun LazyItemScope.SettingsContentChatModeCard(
	state: FundSettingsViewModel.UiState,
	onSelectChatMode: (String) -> Unit,
) {
	SettingsCard { SettingsContentChatModes(state, onSelectChatMode) }
}
