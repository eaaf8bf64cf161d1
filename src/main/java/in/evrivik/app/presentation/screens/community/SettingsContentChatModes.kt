package `in`.evrivik.app.presentation.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Public
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/** Card body listing the three chat mode options, separated by inset dividers. */
private class SettingsContentChatModes(
	private val state: FundSettingsViewModel.UiState,
	private val onSelectChatMode: (String) -> Unit,
) : (Composer, Int) -> Unit
{
	override fun invoke(p1: Composer, p2: Int)
	{
		// Skips all three options only when p2's flags mark the inputs unchanged and skipping is
		// allowed.
		if (p2 and 0b1011 != 0b0010 || !p1.skipping)
		{
			// Each option's click handler is remembered until onSelectChatMode changes.
			p1.startReplaceGroup(-605997227)
			val publicChanged = p1.changed(onSelectChatMode)
			var onSelectPublic = p1.rememberedValue()
			// Composer.Empty means nothing is stored yet, so the first composition always creates
			// the handler.
			if (publicChanged || onSelectPublic === Composer.Empty)
			{
				onSelectPublic = fun()
				{
					// "PUBLIC", "PRIVATE" and "OFF" must match the strings compared with
					// state.chatMode, or the chosen mode shows as unselected.
					onSelectChatMode("PUBLIC")
				}
				p1.updateRememberedValue(onSelectPublic)
			}
			p1.endReplaceGroup()

			// Selection is by equality with state.chatMode; any other value leaves all three
			// options unselected.
			ChatModeOption(
				Icons.Outlined.Forum,
				Color(0xFF00B386),
				"Everyone sees it",
				"Followers can post, and the whole desk reads it. This is the default.",
				state.chatMode == "PUBLIC",
				!state.isSaving,
				onSelectPublic as () -> Unit,
				p1,
				3504,
			)

			InsetDivider(0f, p1, 0, 1)

			// Each group has its own key, so the three handlers are remembered separately.
			p1.startReplaceGroup(-605978186)
			val privateChanged = p1.changed(onSelectChatMode)
			var onSelectPrivate = p1.rememberedValue()
			if (privateChanged || onSelectPrivate === Composer.Empty)
			{
				onSelectPrivate = fun()
				{
					onSelectChatMode("PRIVATE")
				}
				p1.updateRememberedValue(onSelectPrivate)
			}
			p1.endReplaceGroup()

			ChatModeOption(
				Icons.Outlined.Lock,
				Color(0xFF0284C7),
				"Manager only",
				"Followers can still write, but a message is visible only to you and its sender. Your reply goes back to that follower alone.",
				state.chatMode == "PRIVATE",
				!state.isSaving,
				onSelectPrivate as () -> Unit,
				p1,
				3504,
			)

			InsetDivider(0f, p1, 0, 1)

			p1.startReplaceGroup(-605960558)
			val offChanged = p1.changed(onSelectChatMode)
			var onSelectOff = p1.rememberedValue()
			if (offChanged || onSelectOff === Composer.Empty)
			{
				onSelectOff = fun()
				{
					onSelectChatMode("OFF")
				}
				p1.updateRememberedValue(onSelectOff)
			}
			p1.endReplaceGroup()

			ChatModeOption(
				Icons.Outlined.Public,
				Color(0xFFF59E0B),
				"Off",
				"Followers cannot post at all. The feed stays readable — your signals still reach everyone.",
				state.chatMode == "OFF",
				!state.isSaving,
				onSelectOff as () -> Unit,
				p1,
				3504,
			)
		} else
		{
			p1.skipToGroupEnd()
		}
	}
}
