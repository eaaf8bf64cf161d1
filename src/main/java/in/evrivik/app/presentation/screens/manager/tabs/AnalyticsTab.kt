/*
 * Renders the manager desk's analytics tab from one ManagerAnalytics value. When hasData is false,
 * a single placeholder card replaces everything. Otherwise a lazy column shows five keyed
 * sections: header, metric matrix, equity sparkline, daily P&L calendar and segment list. Every
 * section but the header is wrapped in PanelCard, a flat bordered surface that hands its content
 * to a padded Column. heatColor buckets each day's P&L into a tint, and the calendar's text colour
 * uses the same ±3000 limits as the two darkest buckets.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.components.MiniSparkline
import `in`.evrivik.app.presentation.screens.manager.ManagerAnalytics
import `in`.evrivik.app.presentation.screens.manager.MetricCell
import `in`.evrivik.app.presentation.screens.manager.MonoValue
import `in`.evrivik.app.presentation.screens.manager.SectionHeader
import `in`.evrivik.app.presentation.screens.manager.TinyLabel
import `in`.evrivik.app.presentation.screens.manager.intOrDash
import `in`.evrivik.app.presentation.screens.manager.metricOrDash
import `in`.evrivik.app.presentation.screens.manager.pnlOrDash
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.util.FormatUtils

/**
 * Shared by the deepest-loss heat bucket and the Max DD metric cell, so both show the same red.
 */
private val LossRed = Color(0xFFEF4444)

// ── ANALYTICS ───────────────────────────────────────────────────────────────

@Composable
fun AnalyticsTab(analytics: ManagerAnalytics) {
    // Returning here means no list is built, so sections never compose against analytics that has
    // no data.
    if (!analytics.hasData) {
        AnalyticsNotWired()
        return
    }
    // Null unless both counts are known. For example, 12 wins and 8 losses give 20, while 12 wins
    // and null losses give null, which the matrix shows as a dash.
    val total = analytics.wins?.let { w -> analytics.losses?.let { l -> w + l } }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Each section has a fixed string key, so the LazyColumn can match items to their
        // composition state when it recomposes.
        item(key = "an_header") { AnalyticsHeader() }
        item(key = "an_matrix") { AnalyticsMatrix(analytics, total) }
        item(key = "an_equity") { AnalyticsEquity(analytics) }
        item(key = "an_calendar") { AnalyticsCalendar(analytics) }
        item(key = "an_segments") { AnalyticsSegments(analytics) }
    }
}

@Composable
private fun AnalyticsNotWired() {
    // fillMaxSize with Top/Start arrangement keeps the placeholder card pinned to the upper left,
    // matching where the first card sits in the data layout.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PanelCard { NotWiredContent() }
    }
}

/**
 * The content lambda runs in ColumnScope, so callers can use Column modifiers such as weight. With
 * elevation set to 0dp, the 0.8dp stroke alone separates the card from the background.
 */
@Composable
public fun PanelCard(content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = bgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(0.8.dp, strokeSoft),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content,
        )
    }
}

/**
 * Map a P&L value to a heat colour. Buckets are coarse so a zero value
 * reads neutral.
 */
private fun heatColor(pnl: Double): Color = when {
    // Branches are checked from the top and the first match wins. For example, 2000 fails ≥3000
    // and lands on green, and -1500 fails > -1500 and lands on soft red. -3000 and anything lower
    // fall through to LossRed. A NaN fails every comparison and also ends up LossRed.
    pnl >= 3000 -> Color(0xFF16A34A) // deep green
    pnl >= 1500 -> Color(0xFF34D399) // green
    pnl > 0 -> Color(0xFFDCFCE7)     // very pale green tint
    pnl == 0.0 -> Color(0xFFF1F5F9)  // neutral paper
    pnl > -1500 -> Color(0xFFFEE2E2) // pale red tint
    pnl > -3000 -> Color(0xFFFCA5A5) // soft red
    else -> LossRed                  // deep red
}

/** Indian-grouped currency formatting. */
private fun formatIndianCurrency(value: Double): String = FormatUtils.formatIndianCurrency(value)

/**
 * The header is plain text with no PanelCard around it.
 */
@Composable
private fun AnalyticsHeader() = SectionHeader("Performance Analytics")

/** The performance figures; a missing one reads as a dash. */
@Composable
internal fun AnalyticsPanelContent(analytics: ManagerAnalytics) {
    // The first row holds four metric cells and the second holds three, each spread across the
    // full width by SpaceBetween.
    TinyLabel("PERFORMANCE MATRIX")
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        MetricCell("Realized", analytics.realizedPnl.pnlOrDash())
        MetricCell("Return", analytics.realizedPct.metricOrDash(1, "+", "%"))
        MetricCell("Win rate", analytics.winRate.metricOrDash(1, suffix = "%"))
        MetricCell("Profit factor", analytics.profitFactor.metricOrDash())
    }
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        // Max DD is the only cell here given an explicit colour, LossRed.
        MetricCell("Max DD", analytics.maxDrawdownPct.metricOrDash(1, suffix = "%"), LossRed)
        MetricCell("Sharpe", analytics.sharpe.metricOrDash())
        MetricCell("Avg R:R", analytics.avgRr.metricOrDash(1, "1 : "))
    }
}

/** The figures, then the trade count ([total] is null while wins or losses is unknown). */
@Composable
private fun AnalyticsMatrix(analytics: ManagerAnalytics, total: Int?) {
    PanelCard {
        AnalyticsPanelContent(analytics)
        Spacer(Modifier.height(8.dp))
        // The trade count uses the combined total from AnalyticsTab, so it reads as a dash
        // whenever either wins or losses is missing, even if the other is known.
        TinyLabel("${total.intOrDash()} TRADES · ${analytics.wins.intOrDash()} WINS · ${analytics.losses.intOrDash()} LOSSES")
    }
}

/** The equity curve, green when it ends at or above its start. */
@Composable
private fun AnalyticsEquity(analytics: ManagerAnalytics) {
    val curve = analytics.equityCurve
    PanelCard {
        TinyLabel("EQUITY CURVE")
        Spacer(Modifier.height(8.dp))
        // Only the first and last points are compared. For example, [100, 80] gives isUp false. An
        // empty curve compares 0.0 with 0.0 and a single-point curve compares a value with itself,
        // so both give true.
        MiniSparkline(curve, isUp = (curve.lastOrNull() ?: 0.0) >= (curve.firstOrNull() ?: 0.0), modifier = Modifier.fillMaxWidth().height(90.dp))
    }
}

/** The daily P&L calendar, seven days a row, each day tinted by [heatColor]. */
@Composable
private fun AnalyticsCalendar(analytics: ManagerAnalytics) {
    PanelCard {
        TinyLabel("DAILY P&L")
        // Rows are cut from the start of the list, so the first calendar entry always takes the
        // first cell. For example, 10 days become a row of 7 and a row of 3.
        analytics.calendar.chunked(7).forEach { week ->
            Row(Modifier.fillMaxWidth().padding(top = 4.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                week.forEach { day ->
                    Box(
                        Modifier.weight(1f).aspectRatio(1f).clip(RoundedCornerShape(5.dp)).background(heatColor(day.pnl)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // White text is used only on the two darkest tints, deep green at 3000 and
                        // above and LossRed at -3000 and below. Every other bucket is pale enough
                        // for textPrimary.
                        Text(day.dayLabel, color = if (day.pnl <= -3000 || day.pnl >= 3000) Color.White else textPrimary, fontSize = 9.sp)
                    }
                }
                // A short last week keeps the day cells the same width as the full weeks above.
                repeat(7 - week.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** Each segment's P&L with its share of the total, win rate and trade count. */
@Composable
private fun AnalyticsSegments(analytics: ManagerAnalytics) {
    PanelCard {
        TinyLabel("SEGMENTS")
        // An empty segments list leaves only the SEGMENTS label inside the card.
        analytics.segments.forEach { segment ->
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(segment.name, color = textPrimary, style = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
                    // sharePct, winRate and trades are interpolated as they are, with no rounding
                    // or dash fallback.
                    TinyLabel("${segment.sharePct}% OF P&L · ${segment.winRate}% WIN · ${segment.trades} TRADES")
                }
                // The rupee sign is added here, and the grouping of the digits comes from
                // FormatUtils.formatIndianCurrency.
                MonoValue("₹${formatIndianCurrency(segment.pnl)}", size = 11)
            }
        }
    }
}

/** The placeholder while the desk has no analytics. */
@Composable
private fun NotWiredContent() {
    // This is the only content the tab shows while hasData is false. The text is fixed and takes
    // nothing from the analytics value.
    Text("Analytics aren't connected yet", color = textPrimary, style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
    Spacer(Modifier.height(6.dp))
    Text(
        "Realized P&L, the equity curve and the daily calendar have no endpoint for the manager desk yet, so there is nothing to chart.",
        color = textMuted,
        style = TextStyle(fontSize = 11.sp, fontFamily = plusJakartaSans, lineHeight = 16.sp),
    )
}
