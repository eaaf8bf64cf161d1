package `in`.evrivik.app.presentation.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Public
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/** Card body listing the three chat mode options, separated by inset dividers. */
@Composable
internal fun SettingsContentChatModes(
	state: FundSettingsViewModel.UiState,
	onSelectChatMode: (String) -> Unit,
) {
	// Each option's click handler is remembered until onSelectChatMode changes. "PUBLIC",
	// "PRIVATE" and "OFF" must match the strings compared with state.chatMode, or the chosen mode
	// shows as unselected.
	val onSelectPublic = remember(onSelectChatMode) { { onSelectChatMode("PUBLIC") } }
	val onSelectPrivate = remember(onSelectChatMode) { { onSelectChatMode("PRIVATE") } }
	val onSelectOff = remember(onSelectChatMode) { { onSelectChatMode("OFF") } }
	// Selection is by equality with state.chatMode; any other value leaves all three options
	// unselected.
	ChatModeOption(
		Icons.Outlined.Forum,
		Color(0xFF00B386),
		"Everyone sees it",
		"Followers can post, and the whole desk reads it. This is the default.",
		state.chatMode == "PUBLIC",
		!state.isSaving,
		onSelectPublic,
	)
	InsetDivider()
	ChatModeOption(
		Icons.Outlined.Lock,
		Color(0xFF0284C7),
		"Manager only",
		"Followers can still write, but a message is visible only to you and its sender. Your reply goes back to that follower alone.",
		state.chatMode == "PRIVATE",
		!state.isSaving,
		onSelectPrivate,
	)
	InsetDivider()
	ChatModeOption(
		Icons.Outlined.Public,
		Color(0xFFF59E0B),
		"Off",
		"Followers cannot post at all. The feed stays readable — your signals still reach everyone.",
		state.chatMode == "OFF",
		!state.isSaving,
		onSelectOff,
	)
}
