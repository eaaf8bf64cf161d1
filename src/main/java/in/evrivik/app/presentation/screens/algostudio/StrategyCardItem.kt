/*
 * Wraps the strategy settings content in a full-width surface for use as a lazy-list item. The
 * surface has 10 dp rounded corners, the surface background colour and a 1 dp soft border.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.strokeSoft

internal class StrategyCardItem(
    private val strategyName: MutableState<String>,
    private val selectedTimeframe: MutableState<String>,
    private val selectedCandleType: MutableState<String>,
    private val selectedPositionType: MutableState<String>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Surface(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            color = bgSurface,
            border = BorderStroke(
                1.dp,
                strokeSoft
            )
        ) {
            // The four settings are passed on as MutableState holders rather than their current
            // values, so the content shares the caller's state objects instead of receiving
            // snapshots.
            StrategyCardContent(
                strategyName,
                selectedTimeframe,
                selectedCandleType,
                selectedPositionType
            )
        }
    }
}
