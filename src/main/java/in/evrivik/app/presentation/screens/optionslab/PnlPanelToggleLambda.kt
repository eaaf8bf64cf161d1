/*
 * Click handler that calls togglePnlByLot on the view model each time it runs.
 */
package `in`.evrivik.app.presentation.screens.optionslab

internal class PnlPanelToggleLambda(private val viewModel: OptionsLabViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.togglePnlByLot()
    }
}
