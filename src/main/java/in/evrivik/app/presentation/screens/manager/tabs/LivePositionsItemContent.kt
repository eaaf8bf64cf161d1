/*
 * Renders one row of a lazy list of live positions. The row index picks a position from the held
 * list. Each of the four action callbacks is wrapped in a zero-argument lambda bound to that
 * position, and the card receives those bound lambdas.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `in`.evrivik.app.presentation.screens.manager.ManagerPosition
import `in`.evrivik.app.presentation.screens.manager.ManagerPositionCard

internal class LivePositionsItemContent(
    private val items: List<ManagerPosition>,
    private val onTrailSl: (ManagerPosition) -> Unit,
    private val onBookHalf: (ManagerPosition) -> Unit,
    private val onAlertPosition: (ManagerPosition) -> Unit,
    private val onSquareOff: (ManagerPosition) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int): Unit {
        // Throws IndexOutOfBoundsException if the index falls outside the list.
        val pos = items.get(index)
        // Keyed on both the callback and the position, so the bound lambda is rebuilt only when
        // either of them changes.
        val trailSl = remember<() -> Unit>(onTrailSl, pos) {
            { onTrailSl(pos) }
        }
        val bookHalf = remember<() -> Unit>(onBookHalf, pos) {
            { onBookHalf(pos) }
        }
        val alertPosition = remember<() -> Unit>(onAlertPosition, pos) {
            { onAlertPosition(pos) }
        }
        val squareOff = remember<() -> Unit>(onSquareOff, pos) {
            { onSquareOff(pos) }
        }
        // Every fund's positions share this list, so each card names its fund. The card reads
        // NEAR_SL from the status itself.
        ManagerPositionCard(position = pos, onTrailSl = trailSl, onBookHalf = bookHalf, onAlert = alertPosition, onSquareOff = squareOff, showFundAttribution = true)
        return Unit
    }
}
