/*
 * Renders the preset at an index of items as a PresetCard whose action runs that preset through
 * the view model.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.ScreenerPresetDto

@Suppress("FunctionName")
class ScreenerPresetItem(
    private val items: List<ScreenerPresetDto>,
    private val viewModel: ScreenerViewModel,
) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be below items.size, because items is read directly.
        val preset = items[index]
        PresetCard(preset, RunPresetAction(viewModel, preset))
    }
}
