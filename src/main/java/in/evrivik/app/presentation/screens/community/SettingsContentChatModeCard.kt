package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda

/** Lazy list item wrapping the chat mode options in a settings card. */
private class SettingsContentChatModeCard(
	private val state: FundSettingsViewModel.UiState,
	private val onSelectChatMode: (String) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit
{
	override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int)
	{
		if (p3 and 0b0101_0001 != 0b0001_0000 || !p2.skipping)
		{
			// The fixed key keeps one remembered lambda across recompositions while refreshing the
			// captured state and onSelectChatMode.
			SettingsCard(rememberComposableLambda(879273414, true, SettingsContentChatModes(state, onSelectChatMode), p2, 54), p2, 6)
		} else
		{
			p2.skipToGroupEnd()
		}
	}
}
