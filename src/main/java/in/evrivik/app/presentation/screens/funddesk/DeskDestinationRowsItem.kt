/*
 * Binds one fund's id into each of the five navigation callbacks of a destination row, so the
 * row's taps take no arguments and each caller still receives that fund id.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.StrategyFund

@Composable
internal fun LazyItemScope.DeskDestinationRowsItem(
    fund: StrategyFund,
    onOpenWatchlist: (String) -> Unit,
    onOpenStudies: (String) -> Unit,
    onOpenPerformance: (String) -> Unit,
    onOpenCapital: (String) -> Unit,
    onOpenSetup: (String) -> Unit
) {
    // Each wrapper reads fund.id only when the tap happens, not when the lambda is built.
    DeskDestinationRow(
        onOpenWatchlist = { onOpenWatchlist(fund.id) },
        onOpenStudies = { onOpenStudies(fund.id) },
        onOpenPerformance = { onOpenPerformance(fund.id) },
        onOpenCapital = { onOpenCapital(fund.id) },
        onOpenSetup = { onOpenSetup(fund.id) }
    )
}
