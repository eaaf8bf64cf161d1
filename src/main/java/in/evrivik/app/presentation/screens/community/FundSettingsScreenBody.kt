/*
 * Reads the current settings state and hands it to SettingsContent, pairing each user action with
 * a bound invoke of a wrapper built from the view model. The manager desk navigation callback
 * passes through unchanged.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** Body of the fund settings screen: renders [SettingsContent] with every action wired to the view model. */
@Composable
internal fun FundSettingsScreenBody(
	viewModel: FundSettingsViewModel,
	onNavigateManagerDesk: () -> Unit,
	stateDelegate: State<FundSettingsViewModel.UiState>,
) {
	// Reading value here, inside the composable, subscribes this body to the state, so it
	// recomposes whenever UiState changes.
	val state = stateDelegate.value

	// Arguments are positional, so their order must match SettingsContent's parameter list. Two
	// actions of the same function type could be swapped without a compile error and wire the
	// wrong handler.
	SettingsContent(
		state,
		SetChatModeRef(viewModel)::invoke,
		SetSlPolicyRef(viewModel)::invoke,
		BumpMaxOpenTradesRef(viewModel)::invoke,
		BumpDailyIdeasLimitRef(viewModel)::invoke,
		SetPrivateRef(viewModel)::invoke,
		SetCustomWarningRef(viewModel)::invoke,
		SetWhoShouldNotFollowRef(viewModel)::invoke,
		onNavigateManagerDesk,
		BindTelegramChannelRef(viewModel)::invoke,
		UnbindTelegramChannelRef(viewModel)::invoke,
		SetTelegramSwitchRef(viewModel)::invoke,
		LoadTelegramRef(viewModel)::invoke,
		DismissTelegramErrorRef(viewModel)::invoke,
		SetBroadcastFiiEnabledRef(viewModel)::invoke,
		SetBroadcastFiiTimeRef(viewModel)::invoke,
		SetBroadcastMoversEnabledRef(viewModel)::invoke,
		SetBroadcastMoversIntervalRef(viewModel)::invoke,
		SaveBroadcastRef(viewModel)::invoke,
		LoadBroadcastRef(viewModel)::invoke,
		DismissBroadcastSaveErrorRef(viewModel)::invoke,
	)
}
