package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** Lazy list item showing the desk profile header. */
private class SettingsContentHeaderItem(
	private val state: FundSettingsViewModel.UiState,
) : (LazyItemScope, Composer, Int) -> Unit
{
	override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int)
	{
		// Rebuilds the header unless p3's flags mark it unchanged and the composer permits
		// skipping.
		if (p3 and 0b0101_0001 != 0b0001_0000 || !p2.skipping)
		{
			DeskProfileHeader(state, p2, 8)
		} else
		{
			p2.skipToGroupEnd()
		}
	}
}
