package `in`.evrivik.app.presentation.screens.community

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

/** Body of the fund settings screen: renders [SettingsContent] with every action wired to the view model. */
private class FundSettingsScreenBody(
	private val viewModel: FundSettingsViewModel,
	private val onNavigateManagerDesk: () -> Unit,
	private val stateDelegate: State<FundSettingsViewModel.UiState>,
) : (Composer, Int) -> Unit
{
	override fun invoke(p1: Composer, p2: Int)
	{
		// Runs the body unless p2's flags mark the inputs unchanged and the composer permits
		// skipping; then skipToGroupEnd keeps the previous output.
		if (p2 and 0b1011 != 0b0010 || !p1.skipping)
		{
			// Reading the value here ties this body to the state, so a new UiState reruns it.
			val state = stateDelegate.value

			SettingsContent(
				state,
				FundSettingsAction1(viewModel),
				FundSettingsAction2(viewModel),
				FundSettingsAction3(viewModel),
				FundSettingsAction4(viewModel),
				FundSettingsAction5(viewModel),
				FundSettingsAction6(viewModel),
				FundSettingsAction7(viewModel),
				onNavigateManagerDesk,
				FundSettingsAction8(viewModel),
				FundSettingsAction9(viewModel),
				FundSettingsAction10(viewModel),
				FundSettingsAction11(viewModel),
				FundSettingsAction12(viewModel),
				FundSettingsAction13(viewModel),
				FundSettingsAction14(viewModel),
				FundSettingsAction15(viewModel),
				FundSettingsAction16(viewModel),
				FundSettingsAction17(viewModel),
				FundSettingsAction18(viewModel),
				FundSettingsAction19(viewModel),
				p1,
				8,
				0,
				0,
			)
		} else
		{
			p1.skipToGroupEnd()
		}
	}
}
