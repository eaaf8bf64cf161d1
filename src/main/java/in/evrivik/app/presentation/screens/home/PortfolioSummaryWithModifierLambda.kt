package `in`.evrivik.app.presentation.screens.home

import androidx.compose.runtime.Composer

// Holds the captured arguments of the portfolio summary and passes them on together with the composer.
class PortfolioSummaryWithModifierLambda(val modifier: Modifier,
        val netWorth: Double,
        val livePnl: Double,
        val todayPnlPct: Double,
        val availableMargin: Double,
        val utilisedMargin: Double,
        val realizedPnl: Double,
        val openCount: Int,
        val followedCount: Int,
        val isMarketOpen: Boolean,
        val onClick: () -> Unit,
        val changed: Int,
        val changed1: Int,
        val defaults: Int) : Function2<Composer, Int, Unit> {
    /**
     * Forwards every captured value in declaration order, then the composer and the caller's
     * flags. Several parameters share a type, so swapping two of them here would still compile but
     * pass the wrong values.
     */
    override fun invoke(composer: Composer, changedFlags: Int) = portfolioSummaryWithModifier(
        modifier,
        netWorth,
        livePnl,
        todayPnlPct,
        availableMargin,
        utilisedMargin,
        realizedPnl,
        openCount,
        followedCount,
        isMarketOpen,
        onClick,
        changed,
        changed1,
        defaults,
        composer,
        changedFlags
    )
}
