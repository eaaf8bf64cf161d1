package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.screens.manager.ManagerAnalytics
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.util.FormatUtils

private val LossRed = Color(0xFFEF4444)

// ── ANALYTICS ───────────────────────────────────────────────────────────────

@Composable
fun AnalyticsTab(analytics: ManagerAnalytics) {
    // Without data, only the placeholder card is composed and none of the analytics rows are
    // built.
    if (!analytics.hasData) {
        AnalyticsNotWired()
        return
    }
    // Total is null, not zero, when either wins or losses is null, so the matrix can tell unknown
    // apart from none; for example, 12 wins and 8 losses give 20.
    val total = analytics.wins?.let { w -> analytics.losses?.let { l -> w + l } }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Fixed keys keep each row's identity and state across recompositions.
        item(key = "an_header") { AnalyticsHeader() }
        item(key = "an_matrix") { AnalyticsMatrix(analytics, total) }
        item(key = "an_equity") { AnalyticsEquity(analytics) }
        item(key = "an_calendar") { AnalyticsCalendar(analytics) }
        item(key = "an_segments") { AnalyticsSegments(analytics) }
    }
}

@Composable
private fun AnalyticsNotWired() {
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
    // Branches are checked top-down and the first match wins, so each test only bounds one side:
    // exactly 3000 is deep green, exactly 1500 is green.
    pnl >= 3000 -> Color(0xFF16A34A) // deep green
    pnl >= 1500 -> Color(0xFF34D399) // green
    pnl > 0 -> Color(0xFFDCFCE7)     // very pale green tint
    pnl == 0.0 -> Color(0xFFF1F5F9)  // neutral paper
    // The negative bounds are strict, so exactly -1500 falls to soft red and exactly -3000 to deep
    // red.
    pnl > -1500 -> Color(0xFFFEE2E2) // pale red tint
    pnl > -3000 -> Color(0xFFFCA5A5) // soft red
    else -> LossRed                  // deep red
}

/** Indian-grouped currency formatting. */
private fun formatIndianCurrency(value: Double): String = FormatUtils.formatIndianCurrency(value)
