/*
 * Click handler that starts the given preset through the view model each time it is invoked.
 */
package `in`.evrivik.app.presentation.screens.screener

import `in`.evrivik.app.data.models.ScreenerPresetDto

/** Runs the given preset. */
internal class RunPresetAction(
        private val viewModel: ScreenerViewModel,
        private val preset: ScreenerPresetDto
) : Function0<Unit> {
    override fun invoke() {
        viewModel.runPreset(preset)
    }
}
