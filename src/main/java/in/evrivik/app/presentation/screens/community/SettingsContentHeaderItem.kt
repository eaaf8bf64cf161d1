package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Lazy list item showing the desk profile header. */
@Composable
internal fun LazyItemScope.SettingsContentHeaderItem(state: FundSettingsViewModel.UiState) {
	DeskProfileHeader(state)
}
