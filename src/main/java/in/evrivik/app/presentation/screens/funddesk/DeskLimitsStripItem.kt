/*
 * Passes a fund's minRrRatio and maxPctPerTrade to a limits strip whose rules action sets the
 * shared rulesOpen flag to true.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.models.StrategyFund

@Composable
internal fun LazyItemScope.DeskLimitsStripItem(
    fund: StrategyFund,
    rulesOpen: MutableState<Boolean>
) {
    // Remembered once with no keys, so recomposition reuses the same click lambda.
    DeskLimitsStrip(
        minRrRatio = fund.minRrRatio,
        maxPctPerTrade = fund.maxPctPerTrade,
        onOpenRules = remember { { rulesOpen.value = true } }
    )
}
