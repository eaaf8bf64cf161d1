/*
 * A click callback that asks the view model to open the quick view for the symbol of one result
 * row.
 */
package `in`.evrivik.app.presentation.screens.screener

import `in`.evrivik.app.data.models.PresetRunRowDto

internal class OpenQuickViewAction(
    private val viewModel: ScreenerViewModel,
    private val row: PresetRunRowDto,
) : () -> Unit {
    override fun invoke(): Unit = viewModel.openQuickView(row.symbol)
}
