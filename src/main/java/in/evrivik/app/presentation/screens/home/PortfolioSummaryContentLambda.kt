package `in`.evrivik.app.presentation.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Portfolio summary section: hands every value on, in declaration order, to the summary card with
 * a default modifier and the NSE session state (09:15–15:30 IST, Monday to Friday). Several Double
 * and Int parameters sit next to each other, so a swap here would still compile.
 */
@Composable
fun PortfolioSummarySection(
    netWorth: Double,
    livePnl: Double,
    todayPnlPct: Double,
    availableMargin: Double,
    utilisedMargin: Double,
    realizedPnl: Double,
    openCount: Int,
    followedCount: Int,
    onClick: () -> Unit,
) {
    val now = ZonedDateTime.now(ZoneId.of("Asia/Kolkata"))
    val isMarketOpen = now.dayOfWeek !in setOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY) &&
        now.toLocalTime() in LocalTime.of(9, 15)..LocalTime.of(15, 30)
    PortfolioSummarySection(
        Modifier,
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
    )
}
