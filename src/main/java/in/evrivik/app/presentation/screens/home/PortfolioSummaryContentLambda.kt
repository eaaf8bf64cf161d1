package `in`.evrivik.app.presentation.screens.home

import androidx.compose.runtime.Composer

// Holds the captured arguments of the portfolio summary section and passes them on together with the composer.
class PortfolioSummaryContentLambda(val netWorth: Double,
        val livePnl: Double,
        val todayPnlPct: Double,
        val availableMargin: Double,
        val utilisedMargin: Double,
        val realizedPnl: Double,
        val openCount: Int,
        val followedCount: Int,
        val onClick: () -> Unit,
        val changed: Int) : Function2<Composer, Int, Unit> {
    /**
     * Forwards every captured value in declaration order, then the composer and the caller's
     * flags. Several Double and Int parameters sit next to each other, so a swap here would still
     * compile.
     */
    override fun invoke(composer: Composer, changedFlags: Int) = portfolioSummaryContent(
        netWorth,
        livePnl,
        todayPnlPct,
        availableMargin,
        utilisedMargin,
        realizedPnl,
        openCount,
        followedCount,
        onClick,
        changed,
        composer,
        changedFlags
    )
}
