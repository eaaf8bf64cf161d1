/*
 * Draws the cards of a desk's info page from a FundSummary and other lists and figures passed in.
 * Every section sits in FundSectionCard and mostly opens with SectionHeader. Plain label/value
 * sections go through StatsCard, which lays out InfoRow lines or an empty message. The cards hold
 * no state of their own: perspective switching, navigation, exits, trading and report generation
 * are all reported through callbacks for the caller to act on. Money, percents and counts go
 * through formatINR, formatPct and formatCount, and pnlColor colours every signed figure.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Analytics
import androidx.compose.material.icons.outlined.AutoGraph
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material.icons.outlined.Psychology
import androidx.compose.material.icons.outlined.Science
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.SmartToy
import androidx.compose.material.icons.outlined.Timeline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.ClosedTrade
import `in`.evrivik.app.data.models.FundSummary
import `in`.evrivik.app.data.models.OpenPosition
import `in`.evrivik.app.data.models.StreakDay
import `in`.evrivik.app.data.models.TradingAgent
import `in`.evrivik.app.data.models.VectorBtReport
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Zero counts as a gain, so 0.0 is green and -0.01 is red.
 */
private fun pnlColor(value: Double): Color = if (value >= 0) greenBull else redBear

/** A white rounded card for one section of the desk info page. */
@Composable
internal fun FundSectionCard(content: @Composable ColumnScope.() -> Unit) {
    // The outer padding comes before clip and background, so the 16dp side gap lies outside the
    // rounded white surface. The second padding spaces the content inside it.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).clip(RoundedCornerShape(16.dp)).background(bgSurface).padding(16.dp),
        content = content,
    )
}

/** A card heading: tinted icon, small eyebrow line and title. */
@Composable
internal fun SectionHeader(icon: ImageVector, title: String, eyebrow: String, tint: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon sits on a circle of its own tint at 12% alpha, so each section's colour shows
        // both in the badge and the icon.
        Box(Modifier.size(32.dp).clip(CircleShape).background(tint.copy(alpha = 0.12f)), contentAlignment = Alignment.Center) {
            Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(17.dp))
        }
        Spacer(Modifier.width(10.dp))
        Column {
            // The eyebrow is a small, letter-spaced caption drawn above the title.
            Text(eyebrow, style = TextStyle(color = textMuted, fontSize = 9.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, letterSpacing = 0.8.sp))
            Text(title, style = TextStyle(color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = syne))
        }
    }
}

/** A label and its value on one line. */
@Composable
private fun InfoRow(label: String, value: String, valueColor: Color = textPrimary) {
    // The label takes all remaining width, which pushes the value to the right edge in a monospace
    // face.
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
        Text(label, style = TextStyle(color = textSub, fontSize = 12.5.sp, fontFamily = plusJakartaSans), modifier = Modifier.weight(1f))
        Text(value, style = TextStyle(color = valueColor, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold, fontFamily = jetBrainsMono))
    }
}

/** A titled card of label/value rows; [empty] is shown when there are none. */
@Composable
private fun StatsCard(icon: ImageVector, title: String, eyebrow: String, tint: Color, rows: List<Pair<String, String>>, empty: String = "No data yet") {
    FundSectionCard {
        SectionHeader(icon, title, eyebrow, tint)
        Spacer(Modifier.height(10.dp))
        // The empty message shows only for an empty list; the forEach below then draws nothing.
        if (rows.isEmpty()) Text(empty, style = TextStyle(color = textMuted, fontSize = 12.sp, fontFamily = plusJakartaSans))
        rows.forEach { (label, value) -> InfoRow(label, value) }
    }
}

/** One figure with its caption, for the cockpit's rows. */
@Composable
private fun RowScope.Figure(caption: String, value: String, color: Color = textPrimary) {
    // Each figure takes weight 1, so two figures split the row in halves and three in thirds.
    Column(Modifier.weight(1f)) {
        Text(caption, style = TextStyle(color = textSub, fontSize = 11.sp, fontFamily = plusJakartaSans))
        Text(value, style = TextStyle(color = color, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono))
    }
}

/**
 * The desk's headline figures. A follower may switch to their own sub-wallet (perspective 1); an
 * admin gets the trade and square-off actions.
 */
@Composable
internal fun DeskCockpitHero(
    summary: FundSummary,
    isCoAdminOrAdmin: Boolean,
    isFollowing: Boolean,
    viewPerspective: Int,
    deskCapital: Double,
    myLivePnl: Double,
    myClosedPnl: Double,
    myAvailableBalance: Double,
    openPositionsCount: Int,
    onTogglePerspective: (Int) -> Unit,
    onTradeNow: () -> Unit,
    onSquareOffAll: () -> Unit,
    onDeskChat: () -> Unit,
    onSeeContracts: () -> Unit,
) {
    FundSectionCard {
        // Only followers see the Desk / My capital switch. Its index, 0 for Desk and 1 for My
        // capital, is what onTogglePerspective receives and what viewPerspective is compared with.
        if (isFollowing) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf("Desk", "My capital").forEachIndexed { index, label ->
                    val on = viewPerspective == index
                    // The selected chip is filled with the primary blue and white text; the other
                    // is a faint grey.
                    Text(
                        label,
                        modifier = Modifier.clip(RoundedCornerShape(50)).background(if (on) bluePrimary else strokeSoft.copy(alpha = 0.4f))
                            .clickable { onTogglePerspective(index) }.padding(horizontal = 12.dp, vertical = 5.dp),
                        style = TextStyle(color = if (on) Color.White else textSub, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans),
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
        }
        // Personal figures show only when following and on perspective 1. A non-follower whose
        // viewPerspective is 1 still sees the desk figures.
        if (isFollowing && viewPerspective == 1) {
            Row {
                // The "My capital" figure shows the deskCapital value as passed in.
                Figure("My capital", formatINR(deskCapital))
                Figure("Live P&L", formatINR(myLivePnl), pnlColor(myLivePnl))
            }
            Spacer(Modifier.height(8.dp))
            Row {
                Figure("Closed P&L", formatINR(myClosedPnl), pnlColor(myClosedPnl))
                Figure("Available", formatINR(myAvailableBalance))
                Figure("Open", openPositionsCount.toString())
            }
        } else {
            Row {
                // Desk view: total return and live P&L each take their colour from their own sign.
                Figure("Total return", formatPct(summary.totalReturnPct), pnlColor(summary.totalReturnPct))
                Figure("Live P&L", formatINR(summary.activePnl), pnlColor(summary.activePnl))
            }
            Spacer(Modifier.height(8.dp))
            Row {
                Figure("Open studies", summary.activeTrades.toString())
                Figure("Followers", formatCount(summary.followersCount))
                // Win rate is cut to a whole number with toInt, so 66.9 shows as "66%".
                Figure("Win rate", "${summary.winRate.toInt()}%")
            }
        }
        Spacer(Modifier.height(12.dp))
        // Desk chat and Contracts are shown to every viewer, whatever the perspective.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onDeskChat) {
                Icon(Icons.Outlined.Chat, contentDescription = null, modifier = Modifier.size(16.dp))
                Text(" Desk chat")
            }
            OutlinedButton(onClick = onSeeContracts) { Text("Contracts") }
        }
        // Trade and square-off buttons appear only for co-admins and admins, green and red.
        if (isCoAdminOrAdmin) {
            Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = onTradeNow, colors = ButtonDefaults.buttonColors(containerColor = greenBull)) { FundTradingDeskButtonContent() }
                Button(onClick = onSquareOffAll, colors = ButtonDefaults.buttonColors(containerColor = redBear)) {
                    // The square-off content here is always built with isSubmitting set to false.
                    with(SquareOffButtonContent(isSubmitting = false)) { Content() }
                }
            }
        }
    }
}

/** One open study of the desk as a tappable advisory card. */
@Composable
internal fun AdvisoryCardItem(position: OpenPosition, ownerName: String, onClick: () -> Unit) {
    // The card has a fixed 220dp width, so every card has the same size whatever its text. The
    // owner name is cut to one line with an ellipsis.
    Column(
        Modifier.width(220.dp).clip(RoundedCornerShape(14.dp)).background(bgSurface).clickable(onClick = onClick).padding(12.dp),
    ) {
        Text(ownerName, style = TextStyle(color = textMuted, fontSize = 10.sp, fontFamily = plusJakartaSans), maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text("${position.direction} ${position.instrumentName}", style = TextStyle(color = textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
        InfoRow("Entry", formatINR(position.entryPrice, 2))
        // Target and stop-loss share one row, separated by a middle dot.
        InfoRow("Target · SL", "${formatINR(position.targetPrice, 2)} · ${formatINR(position.slPrice, 2)}")
        // The live percent is coloured by its own sign.
        InfoRow("Live", formatPct(position.livePnlPct), pnlColor(position.livePnlPct))
    }
}

/**
 * Open and closed studies of the desk. With [isAdmin], an open row can be exited, which only asks
 * [onExitRequest]; the row being exited shows a spinner.
 */
@Composable
internal fun ContractsBookSection(
    openPositions: List<OpenPosition>,
    closedContracts: List<ClosedTrade>,
    isAdmin: Boolean,
    exitingTradeId: String?,
    onNavigateTradeIdea: (String) -> Unit,
    onExitRequest: (OpenPosition) -> Unit,
) {
    FundSectionCard {
        // The eyebrow counts the open positions passed in.
        SectionHeader(Icons.Outlined.Timeline, "Contracts book", "OPEN · ${openPositions.size}", bluePrimary)
        if (openPositions.isEmpty()) Text("No open studies", style = TextStyle(color = textMuted, fontSize = 12.sp), modifier = Modifier.padding(top = 8.dp))
        // Tapping an open row passes that position's id to onNavigateTradeIdea.
        openPositions.forEach { p ->
            Row(Modifier.fillMaxWidth().clickable { onNavigateTradeIdea(p.id) }.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text("${p.direction} ${p.instrumentName}", style = TextStyle(color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold))
                    Text("Entry ${formatINR(p.entryPrice, 2)} · LTP ${formatINR(p.currentPrice, 2)}", style = TextStyle(color = textSub, fontSize = 11.sp))
                }
                Text(formatINR(p.livePnl), style = TextStyle(color = pnlColor(p.livePnl), fontSize = 13.sp, fontFamily = jetBrainsMono))
                // Only admins see the exit control. The spinner replaces "Exit" only on the row
                // whose id equals exitingTradeId. Exit has its own clickable inside the row's, so
                // a tap on it asks for the exit instead of opening the study.
                if (isAdmin) {
                    Spacer(Modifier.width(8.dp))
                    if (exitingTradeId == p.id) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                    else Text("Exit", color = redBear, fontWeight = FontWeight.Bold, fontSize = 12.sp, modifier = Modifier.clickable { onExitRequest(p) }.padding(6.dp))
                }
            }
        }
        // The closed list appears only when it has entries. Each line shows direction, instrument
        // and status, with P&L and percent coloured by the P&L's sign.
        if (closedContracts.isNotEmpty()) {
            Text("CLOSED", style = TextStyle(color = textMuted, fontSize = 9.5.sp, fontWeight = FontWeight.Bold), modifier = Modifier.padding(top = 10.dp))
            closedContracts.forEach { c ->
                InfoRow("${c.direction} ${c.instrumentName} · ${c.status}", "${formatINR(c.pnl)} (${formatPct(c.pnlPct)})", pnlColor(c.pnl))
            }
        }
    }
}

/** Wins against losses as an arc, with the closed P&L. */
@Composable
internal fun PastPerformanceArcCard(summary: FundSummary) {
    FundSectionCard {
        SectionHeader(Icons.Outlined.AutoGraph, "Past performance", "CLOSED STUDIES", greenBull)
        Row(Modifier.padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The total is held at least 1 so the sweep below never divides by zero. With no
            // closed studies the green arc is simply empty.
            val total = (summary.winners + summary.losers).coerceAtLeast(1)
            Canvas(Modifier.size(72.dp)) {
                val stroke = Stroke(width = 10.dp.toPx())
                // Both arcs start at 180°, the left end, and sweep clockwise over the top half.
                // The faint red half is the backdrop. The green sweep is the winners' share of
                // 180°, so 3 winners and 1 loser give 135°.
                drawArc(redBear.copy(alpha = 0.3f), 180f, 180f, false, style = stroke)
                drawArc(greenBull, 180f, 180f * summary.winners / total, false, style = stroke)
            }
            Spacer(Modifier.width(16.dp))
            Column {
                InfoRow("Winners · Losers", "${summary.winners} · ${summary.losers}")
                InfoRow("Win rate", "${summary.winRate.toInt()}%")
                InfoRow("Closed P&L", formatINR(summary.closedPnl), pnlColor(summary.closedPnl))
            }
        }
    }
}

/** The desk's equity over time as a line. */
@Composable
internal fun Card5_EquityCurve(summary: FundSummary) {
    FundSectionCard {
        SectionHeader(Icons.Outlined.Timeline, "Equity curve", "DESK VALUE", bluePrimary)
        val values = summary.equityCurve.map { it.value }
        // A line needs at least two points, so shorter histories show a message instead.
        if (values.size < 2) {
            Text("Not enough history yet", style = TextStyle(color = textMuted, fontSize = 12.sp), modifier = Modifier.padding(top = 8.dp))
        } else {
            val min = values.min()
            // A flat series has span 0, so it is replaced by 1.0. Every point then sits on the
            // bottom edge rather than dividing by zero.
            val span = (values.max() - min).takeIf { it > 0 } ?: 1.0
            Canvas(Modifier.fillMaxWidth().height(120.dp).padding(top = 10.dp)) {
                val path = Path()
                values.forEachIndexed { i, v ->
                    val x = size.width * i / (values.size - 1)
                    // Canvas y grows downward, so the fraction is flipped: the minimum sits at the
                    // bottom edge and the maximum at the top.
                    val y = size.height * (1f - ((v - min) / span).toFloat())
                    if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                }
                // The line is green when the last value is at least the first and red when it
                // ended lower.
                drawPath(path, pnlColor(values.last() - values.first()), style = Stroke(width = 2.dp.toPx()))
            }
        }
    }
}

/** The last seven trading days as dots, with the current streak. */
@Composable
internal fun Card4_7DayRhythm(streakDays: List<StreakDay>, currentStreak: Int) {
    FundSectionCard {
        // The eyebrow shows the current streak as passed, independent of the dots drawn.
        SectionHeader(Icons.Outlined.CalendarMonth, "7-day rhythm", "STREAK · $currentStreak", Color(0xFFF59E0B))
        Row(Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            // Only the last seven days are drawn. Fewer are drawn as they are, spaced across the
            // row.
            streakDays.takeLast(7).forEach { day ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Status is matched ignoring case. Win words are green, loss words red and
                    // idle grey; any other status is blue.
                    val color = when (day.status.lowercase()) {
                        "win", "profit", "green" -> greenBull
                        "loss", "red" -> redBear
                        "idle" -> strokeSoft
                        else -> bluePrimary
                    }
                    Box(Modifier.size(22.dp).clip(CircleShape).background(color))
                    // A blank label falls back to the last two characters of the date string.
                    Text(day.label.ifBlank { day.date.takeLast(2) }, style = TextStyle(color = textSub, fontSize = 10.sp))
                }
            }
        }
    }
}

/** How the desk trades: its category, risk, direction mix and reward-to-risk floor. */
@Composable
internal fun Card3_StrategyDNA(summary: FundSummary) = StatsCard(
    Icons.Outlined.Science, "Strategy DNA", "HOW IT TRADES", Color(0xFF7C3AED),
    listOf(
        "Category" to summary.category.ifBlank { "—" },
        "Risk level" to summary.riskLevel.ifBlank { "—" },
        "Long · Short" to "${summary.longCount} · ${summary.shortCount}",
        "Min reward:risk" to "1:${summary.minRrRatio}",
        "Activity score" to summary.activityScore.toString(),
    ),
)

/** The desk's quantitative edge. */
@Composable
internal fun Card6_QuantEdgeMatrix(summary: FundSummary) = StatsCard(
    Icons.Outlined.Analytics, "Quant edge", "RISK-ADJUSTED", bluePrimary,
    listOf(
        "Sharpe" to "%.2f".format(summary.sharpe),
        "Max drawdown" to formatPct(summary.maxDrawdownPct),
        "Win rate" to "${summary.winRate.toInt()}%",
        "Reward:risk" to summary.rrRatioStr,
        "Signals" to summary.monthlyCallsStr,
    ),
)

/** The desk's exposure and its limits. */
@Composable
internal fun Card7_RiskGuardrails(summary: FundSummary) = StatsCard(
    Icons.Outlined.Shield, "Risk guardrails", "EXPOSURE", Color(0xFFF59E0B),
    listOf(
        "Open risk" to formatPct(summary.openRiskPct),
        "Near stop-loss" to summary.nearSlCount.toString(),
        "Margin in use" to formatINR(summary.activeMargin),
        "Stop-loss policy" to (summary.slPolicy ?: "—"),
        "Max open trades" to (summary.maxOpenTrades?.toString() ?: "—"),
    ),
)

/** How the desk's closed signals ended, as counted outcome slices. */
@Composable
internal fun SignalInsightsCard(summary: FundSummary) {
    // The four outcomes are fixed in this order with their own colours. Counts are shown raw, not
    // as shares.
    val slices = listOf(
        OutcomeSlice("Target reached", summary.targetReachedCount, greenBull),
        OutcomeSlice("Profit booked", summary.profitBookedCount, Color(0xFF34D399)),
        OutcomeSlice("Early exit", summary.earlyExitCount, Color(0xFFF59E0B)),
        OutcomeSlice("Stop-loss", summary.stoplossCount, redBear),
    )
    FundSectionCard {
        // The header count comes from totalSignals, not from adding up the slices.
        SectionHeader(Icons.Outlined.Insights, "Signal insights", "${summary.totalSignals} SIGNALS", greenBull)
        Spacer(Modifier.height(8.dp))
        slices.forEach { InfoRow(it.label, it.count.toString(), it.color) }
    }
}

/** Shares of the desk's trading psychology tags and of its message kinds. */
@Composable
internal fun PsychologyBreakdownCard(breakdown: Map<String, Int>, messageMix: Map<String, Int>) = StatsCard(
    Icons.Outlined.Psychology, "Psychology", "BEHAVIOUR & MESSAGES", Color(0xFFEC4899),
    breakdown.map { (k, v) -> k to "$v%" } + messageMix.map { (k, v) -> "Messages · $k" to v.toString() },
)

/** The desk's trading agents. */
@Composable
internal fun TradingAgentCard(agents: List<TradingAgent>) = StatsCard(
    Icons.Outlined.SmartToy, "Trading agents", "AUTOMATION", Color(0xFF0EA5E9),
    agents.map { "${it.name} · ${it.segment} ${it.timeframe}" to (if (it.isActive) "Active" else it.status) },
    empty = "No agents attached",
)

/** The desk's backtest reports. */
@Composable
internal fun VectorBtIntelCard(reports: List<VectorBtReport>) = StatsCard(
    Icons.Outlined.Science, "Backtests", "VECTORBT", Color(0xFF6366F1),
    reports.map { "${it.name} · ${it.timeframe}" to "${formatPct(it.totalReturn)} · SR ${"%.2f".format(it.sharpe)}" },
    empty = "No backtests yet",
)

/** The button that asks for the AI audit report of the desk. */
@Composable
internal fun ExportAnalysisAction(isGenerating: Boolean, hasResult: Boolean, onGenerate: () -> Unit) {
    FundSectionCard {
        SectionHeader(Icons.Outlined.Insights, "AI audit report", "PREMIUM", Color(0xFF7C3AED))
        // The button is disabled while a report is generating, and a spinner replaces its label.
        // Otherwise hasResult picks between "Regenerate report" and "Generate report".
        Button(onClick = onGenerate, enabled = !isGenerating, modifier = Modifier.fillMaxWidth().padding(top = 10.dp)) {
            if (isGenerating) CircularProgressIndicator(Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
            else Text(if (hasResult) "Regenerate report" else "Generate report")
        }
    }
}
