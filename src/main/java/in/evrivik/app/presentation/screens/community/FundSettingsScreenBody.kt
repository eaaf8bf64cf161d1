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
	// Reading the value here ties this body to the state, so a new UiState reruns it.
	val state = stateDelegate.value

	SettingsContent(
		state,
		SetChatModeRef(viewModel),
		SetSlPolicyRef(viewModel),
		BumpMaxOpenTradesRef(viewModel),
		BumpDailyIdeasLimitRef(viewModel),
		SetPrivateRef(viewModel),
		SetCustomWarningRef(viewModel),
		SetWhoShouldNotFollowRef(viewModel),
		onNavigateManagerDesk,
		BindTelegramChannelRef(viewModel),
		UnbindTelegramChannelRef(viewModel),
		SetTelegramSwitchRef(viewModel),
		LoadTelegramRef(viewModel),
		DismissTelegramErrorRef(viewModel),
		SetBroadcastFiiEnabledRef(viewModel),
		SetBroadcastFiiTimeRef(viewModel),
		SetBroadcastMoversEnabledRef(viewModel),
		SetBroadcastMoversIntervalRef(viewModel),
		SaveBroadcastRef(viewModel),
		LoadBroadcastRef(viewModel),
		DismissBroadcastSaveErrorRef(viewModel),
	)
}
