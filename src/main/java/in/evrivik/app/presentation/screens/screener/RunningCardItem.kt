/*
 * Shows the running card for the active preset inside a lazy list item; the card depends only on
 * that preset.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.ScreenerPresetDto

internal class RunningCardItem(
        private val active: ScreenerPresetDto
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        RunningCard(active = active)
    }
}
