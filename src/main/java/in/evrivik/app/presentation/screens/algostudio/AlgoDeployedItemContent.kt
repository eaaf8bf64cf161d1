/*
 * Draws one row of a lazy list of deployed strategies. The index picks the strategy from the held
 * list. That strategy is wrapped in a rounded, bordered surface and handed, with both callbacks,
 * to AlgoDeployedActions.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.strokeSoft

internal class AlgoDeployedItemContent(
    private val items: List<DeployedStrategy>,
    private val onToggleStatus: (DeployedStrategy) -> Unit,
    private val onSquareOff: (DeployedStrategy) -> Unit,
) : (@Composable (LazyItemScope, Int) -> Unit) {
    @Composable
    override operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items; otherwise this lookup throws IndexOutOfBoundsException.
        val strategy = items[index]
        // Clip and border use the same 10 dp rounded shape, so the outline follows the clipped
        // corners.
        Surface(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .border(1.dp, strokeSoft, RoundedCornerShape(10.dp)),
            color = bgSurface,
        ) {
            AlgoDeployedActions(strategy, onToggleStatus, onSquareOff)
        }
    }
}
