/*
 * Renders the paper portfolio inside HomeCard: net worth as a headline, four label-value rows and
 * a row of counts. Every amount is prefixed with ₹ and formatted by formatIndianCurrency. Only the
 * two P&L rows show a sign and take a colour from moveColor.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.components.formatIndianCurrency
import `in`.evrivik.app.presentation.screens.stock.LabelValueRow
import `in`.evrivik.app.presentation.screens.stock.moveColor
import `in`.evrivik.app.presentation.screens.stock.signedPct
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary

/**
 * Portfolio summary card: net worth, today's P&L, margins and counts; a tap anywhere calls
 * [onClick]. Several parameters share a type, so swapping two of them at a call site would still
 * compile but show the wrong values.
 */
@Composable
fun PortfolioSummarySection(
    modifier: Modifier,
    netWorth: Double,
    livePnl: Double,
    todayPnlPct: Double,
    availableMargin: Double,
    utilisedMargin: Double,
    realizedPnl: Double,
    openCount: Int,
    followedCount: Int,
    isMarketOpen: Boolean,
    onClick: () -> Unit,
) {
    HomeCard("Paper Portfolio", subtitle = if (isMarketOpen) "Market open" else "Market closed") {
        // The caller's modifier is applied to this text only, not to the card. clickable is added
        // on top of it, so the net worth headline is the tap target here.
        Text(
            "₹${formatIndianCurrency(netWorth)}",
            modifier = modifier.clickable(onClick = onClick),
            color = TextPrimary,
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
        )
        // The colour follows livePnl, not the percentage. The amount and signedPct(todayPnlPct)
        // share one value string.
        LabelValueRow("Today's P&L", "₹${formatIndianCurrency(livePnl, showSign = true)} (${signedPct(todayPnlPct)})", moveColor(livePnl), onClick)
        // No colour is passed to either margin row, so LabelValueRow uses its default colour.
        LabelValueRow("Available margin", "₹${formatIndianCurrency(availableMargin)}", onClick = onClick)
        LabelValueRow("Utilised margin", "₹${formatIndianCurrency(utilisedMargin)}", onClick = onClick)
        LabelValueRow("Realised P&L", "₹${formatIndianCurrency(realizedPnl, showSign = true)}", moveColor(realizedPnl), onClick)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Green only when openCount > 0; zero open positions shows muted.
            Text("$openCount open positions", color = if (openCount > 0) GreenBull else TextMuted, style = MaterialTheme.typography.labelMedium)
            // Always muted, whatever the count.
            Text("$followedCount desks followed", color = TextMuted, style = MaterialTheme.typography.labelMedium)
        }
    }
}
