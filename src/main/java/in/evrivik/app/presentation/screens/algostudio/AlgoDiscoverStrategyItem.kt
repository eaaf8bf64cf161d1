/*
 * Turns the card's no-argument callbacks into the list-level callbacks by capturing this row's
 * strategy, so a tap reports which strategy was touched.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.runtime.Composable

// ── Discover strategy row item ───────────────────────────────────────────────

@Composable
internal fun AlgoDiscoverStrategyItem(
    strategy: AlgoStrategy,
    onInspect: (AlgoStrategy) -> Unit,
    onDeploy: (AlgoStrategy) -> Unit,
) {
    StrategyCardMobile(
        strategy = strategy,
        onInspect = { onInspect(strategy) },
        onDeploy = { onDeploy(strategy) },
    )
}
