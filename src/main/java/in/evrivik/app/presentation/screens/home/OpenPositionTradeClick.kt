/*
 * No-argument click handler that passes its fixed open position to the trade callback.
 */
package `in`.evrivik.app.presentation.screens.home

internal class OpenPositionTradeClick(
    private val onTradeClick: (OpenPositionUi) -> Unit,
    private val position: OpenPositionUi
) : () -> Unit {
    override fun invoke() {
        onTradeClick(position)
    }
}
