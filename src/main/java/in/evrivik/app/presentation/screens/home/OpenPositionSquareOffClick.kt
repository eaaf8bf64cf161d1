/*
 * No-argument click handler that passes its fixed open position to the square-off callback.
 */
package `in`.evrivik.app.presentation.screens.home

internal class OpenPositionSquareOffClick(
    private val onSquareOff: (OpenPositionUi) -> Unit,
    private val position: OpenPositionUi
) : () -> Unit {
    override fun invoke() {
        onSquareOff(position)
    }
}
