/*
 * Home and markets screens build their feeds from these composables. HomeCard frames each section
 * as a titled surface card, and the private TileCard frames the fixed-width tiles placed in
 * horizontal LazyRows. A section shows an EmptyNote when its list is empty and still renders the
 * list, which then adds nothing; taps only report ids, symbols, routes or models through
 * callbacks, so callers own navigation and data. Market cards derive their figures here: a
 * volatility regime and weekly NIFTY move from the VIX strip, and per-day FII/DII totals from cash
 * flow rows. Only the movers card keeps state, its selected tab.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.data.models.AgentRecommendation
import `in`.evrivik.app.data.models.FiiDiiFlowRow
import `in`.evrivik.app.data.models.GlobalIndexQuote
import `in`.evrivik.app.data.models.IndexData
import `in`.evrivik.app.data.models.MarketBreadth
import `in`.evrivik.app.data.models.MarketStripRow
import `in`.evrivik.app.data.models.SectorData
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.presentation.components.DirectionPill
import `in`.evrivik.app.presentation.components.SectionHeader
import `in`.evrivik.app.presentation.components.StatusChip
import `in`.evrivik.app.presentation.components.formatIndianCurrency
import `in`.evrivik.app.presentation.navigation.Screen
import `in`.evrivik.app.presentation.screens.trending.TrendingPostCard
import `in`.evrivik.app.presentation.screens.trending.TrendingPostUi
import `in`.evrivik.app.presentation.screens.stock.LabelValueRow
import `in`.evrivik.app.presentation.screens.stock.moveColor
import `in`.evrivik.app.presentation.screens.stock.price
import `in`.evrivik.app.presentation.screens.stock.signedPct
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.CardShape
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub
import java.util.Locale
import kotlin.math.sqrt

/** Titled card of the home and markets lists; [onAction] adds a "See All" link. */
@Composable
internal fun HomeCard(
    title: String,
    subtitle: String? = null,
    onAction: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The card fills the width less 16 dp on each side, with 4 dp above and below, so stacked
    // sections sit 8 dp apart.
    Card(
        shape = CardShape,
        colors = CardDefaults.cardColors(containerColor = BgSurface),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
    ) {
        // Header and caller content share one column with 8 dp between children; content runs in
        // ColumnScope, so callers may use weight or alignment.
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // A null subtitle or onAction is passed straight on to SectionHeader.
            SectionHeader(title = title, subtitle = subtitle, onActionClick = onAction)
            content()
        }
    }
}

/** Muted one-line note for an empty section. */
@Composable
internal fun EmptyNote(text: String) {
    Text(text, color = TextMuted, style = MaterialTheme.typography.bodySmall)
}

/** A stock row: symbol, price and signed change; tapping opens the symbol. */
@Composable
internal fun MoverLine(stock: StockResult, onStockClick: (String) -> Unit) {
    // Price and signed percent share the value text; the color follows changePercent only, and a
    // tap passes the symbol unchanged.
    LabelValueRow(
        label = stock.symbol,
        value = "${price(stock.price)}  ${signedPct(stock.changePercent)}",
        color = moveColor(stock.changePercent),
        onClick = { onStockClick(stock.symbol) },
    )
}

/** Maps a global index quote onto the card model; the server sends price and change as text. */
internal fun GlobalIndexQuote.toGlobalMarketAsset() = GlobalMarketAsset(
    symbol = sym,
    name = sym,
    regionTag = "",
    category = "INDEX",
    price = price,
    change = pct,
    isPositive = up,
    status = "",
    sparkline = emptyList(),
    pctValue = pctValue,
)

// ── Small cards of the horizontal rows ───────────────────────────────────────

@Composable
private fun TileCard(onClick: () -> Unit, width: Int = 150, content: @Composable ColumnScope.() -> Unit) {
    // Width is in dp, 150 unless the caller sets it; the whole card is the click target, so inner
    // buttons take their own taps first and any other tap opens the item.
    Card(
        shape = CardShape,
        colors = CardDefaults.cardColors(containerColor = BgSubtle),
        modifier = Modifier.width(width.dp).clickable(onClick = onClick),
    ) {
        // The caller's content runs directly in this column, so its children stack with 4 dp
        // between them.
        Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(4.dp), content = content)
    }
}

/** Index level and change; the whole card is the tap target. */
@Composable
fun MarketIndexCard(data: IndexData, onClick: () -> Unit) {
    TileCard(onClick) {
        Text(data.name, color = TextSub, style = MaterialTheme.typography.labelMedium, maxLines = 1)
        Text(price(data.value), color = TextPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // The absolute change always carries a sign and two decimals under Locale.US, so -12.5
        // prints as -12.50 whatever the device locale; the color follows the percent change, not
        // the points.
        Text("${"%+.2f".format(Locale.US, data.change)} (${signedPct(data.changePercent)})", color = moveColor(data.changePercent), style = MaterialTheme.typography.labelMedium)
    }
}

/** Compact pulse tile of one index. */
@Composable
fun IndexPulseCard(data: IndexData, onClick: () -> Unit) {
    // At 130 dp it is narrower than MarketIndexCard and shows only the percent change.
    TileCard(onClick, width = 130) {
        Text(data.name, color = TextSub, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        Text(price(data.value), color = TextPrimary, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
        Text(signedPct(data.changePercent), color = moveColor(data.changePercent), style = MaterialTheme.typography.labelSmall)
    }
}

/** Strategy desk tile with its return, followers and a follow toggle. */
@Composable
fun HomeFundCard(fund: StrategyFund, onClick: () -> Unit, onFollowClick: (String) -> Unit) {
    TileCard(onClick, width = 180) {
        Text("${fund.emoji} ${fund.name}", color = TextPrimary, style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // A fund with no expert shows @expert.
        Text("@${fund.expert?.handle ?: "expert"}", color = TextMuted, style = MaterialTheme.typography.labelSmall)
        // Return and follower count share one text, so both take the color of the total return.
        Text("${signedPct(fund.totalReturnPct)} · ${fund.followerCount} followers", color = moveColor(fund.totalReturnPct), style = MaterialTheme.typography.labelMedium)
        // A tap on the button sends the fund id to onFollowClick instead of opening the card.
        OutlinedButton(onClick = { onFollowClick(fund.id) }, contentPadding = PaddingValues(horizontal = 10.dp)) {
            // The label reads isFollowing from the model; nothing toggles locally, so it changes
            // only when the caller passes an updated fund.
            Text(if (fund.isFollowing) "Following" else "Follow")
        }
    }
}

/** Recommended desk tile with the reason it is suggested. */
@Composable
fun RecommendedFundCard(fund: RecommendedFundUi, onClick: () -> Unit) {
    TileCard(onClick, width = 180) {
        Text("${fund.emoji} ${fund.name}", color = TextPrimary, style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text("@${fund.expertHandle}", color = TextMuted, style = MaterialTheme.typography.labelSmall)
        // The reason is shown in the primary blue with no line limit.
        Text(fund.reason, color = BluePrimary, style = MaterialTheme.typography.labelMedium)
    }
}

/** Open position with its live P&L and a square-off action. */
@Composable
fun LivePositionCard(position: OpenPositionUi, onClick: () -> Unit, onSquareOff: () -> Unit) {
    TileCard(onClick, width = 190) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(position.symbol, color = TextPrimary, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            DirectionPill(position.direction)
        }
        Text("Qty ${position.qty} @ ${price(position.entryPrice)} · LTP ${price(position.currentPrice)}", color = TextSub, style = MaterialTheme.typography.labelSmall)
        // P&L is formatted with its sign and prefixed with ₹; the color follows the rupee P&L, not
        // pnlPercent.
        Text("₹${formatIndianCurrency(position.pnl, showSign = true)} (${signedPct(position.pnlPercent)})", color = moveColor(position.pnl), style = MaterialTheme.typography.labelMedium)
        // Zero padding keeps the button flush with the card text; it calls onSquareOff, not the
        // card click.
        TextButton(onClick = onSquareOff, contentPadding = PaddingValues(0.dp)) { Text("Square off") }
    }
}

/** Trade idea with entry, stop-loss and target. */
@Composable
fun TradeIdeaCard(idea: TradeIdeaUi, onClick: () -> Unit) {
    TileCard(onClick, width = 210) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(idea.symbol, color = TextPrimary, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            DirectionPill(idea.direction)
        }
        // Author handle and desk name share one line, cut to a single line.
        Text("${idea.authorHandle} · ${idea.fundName}", color = TextMuted, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        // Entry, stop-loss and target all go through the same price formatting.
        Text("Entry ${price(idea.entryPrice)} · SL ${price(idea.slPrice)} · T ${price(idea.targetPrice)}", color = TextSub, style = MaterialTheme.typography.labelSmall)
        StatusChip(idea.status)
    }
}

// ── Sections ─────────────────────────────────────────────────────────────────

/** Horizontal row of index pulse tiles. */
@Composable
fun MarketPulseSection(indices: List<IndexData>, onSymbolClick: (String) -> Unit) {
    HomeCard("Market Pulse") {
        // The note and the row are both composed; with no indices the row adds nothing.
        if (indices.isEmpty()) EmptyNote("Index levels are not available right now.")
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Items are keyed through MarketPulseKeyFunction with the index name as selector, so
            // names must be unique within the list, since Compose lazy lists reject duplicate
            // keys.
            items(
                indices.size,
                key = MarketPulseKeyFunction({ it.name }, indices),
                contentType = MarketPulseContentType(MarketPulseNullContentType, indices),
            ) { index ->
                val data = indices[index]
                // The click handler is remembered per callback and index, so it is rebuilt only
                // when either changes.
                IndexPulseCard(data, remember(onSymbolClick, data) { MarketPulseIndexClick(onSymbolClick, data) })
            }
        }
    }
}

/** Horizontal row of index cards; a tap reports the index name. */
@Composable
fun MarketIndicesSection(indices: List<IndexData>, onSymbolClick: (String) -> Unit) {
    HomeCard("Market Indices") {
        if (indices.isEmpty()) EmptyNote("Index levels are not available right now.")
        // The item content is built once per composition outside the row and invoked for each
        // position.
        val content = MarketIndicesItemContent(indices, onSymbolClick)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // No key is given, so items are tracked by position and a reorder recomposes them by
            // index.
            items(indices.size, contentType = MarketIndicesContentTypeLambda(MarketIndicesNullKey, indices)) { content.invoke(this, it) }
        }
    }
}

/** Shortcuts to the tools that have no tab of their own. */
@Composable
fun QuickActionTiles(onNavigate: (String) -> Unit) {
    // Routes come from Screen; PostIdea and MarketHeatmap build theirs by calling createRoute
    // without arguments.
    val tiles = listOf(
        "Post Idea" to Screen.PostIdea.createRoute(),
        "Scan Market" to Screen.Screener.route,
        "AI Analysis" to Screen.AIAssistant.route,
        "Options Lab" to Screen.OptionsLab.route,
        "Algo Studio" to Screen.AlgoStudio.route,
        "Heatmap" to Screen.MarketHeatmap.createRoute(),
    )
    HomeCard("Quick Actions") {
        // Six tiles split into two rows of three; weight(1f) gives each button an equal share, so
        // a last row with fewer tiles would stretch them wider.
        tiles.chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { (label, route) ->
                    OutlinedButton(onClick = { onNavigate(route) }, modifier = Modifier.weight(1f), contentPadding = PaddingValues(4.dp)) {
                        Text(label, style = MaterialTheme.typography.labelMedium, maxLines = 1)
                    }
                }
            }
        }
    }
}

/** Open positions row; a tap opens the symbol, square-off is handed back. */
@Composable
fun LivePositionsSection(
    openPositions: List<OpenPositionUi>,
    onPortfolioClick: () -> Unit,
    onPositionClick: (OpenPositionUi) -> Unit,
    onSquareOff: (OpenPositionUi) -> Unit,
) {
    HomeCard("Live Positions", onAction = onPortfolioClick) {
        if (openPositions.isEmpty()) EmptyNote("No open positions.")
        // Built once with both callbacks; each item receives its own position from the row.
        val content = LivePositionItemContent(openPositions, onPositionClick, onSquareOff)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // No keys: a symbol can stand open in more than one desk, and position ids are symbols.
            items(
                openPositions.size,
                contentType = LivePositionsContentTypeFunction(LivePositionsNullContentType, openPositions),
            ) { content(this, it) }
        }
    }
}

/** Open trade ideas row; a tap opens the idea. */
@Composable
fun HotIdeasSection(ideas: List<TradeIdeaUi>, onIdeaClick: (String) -> Unit) {
    HomeCard("Hot Trade Ideas") {
        if (ideas.isEmpty()) EmptyNote("No open ideas right now.")
        // Ideas are keyed by id through HotIdeasKeyFunction below, so ids must be unique within
        // the list.
        val content = HotIdeaItemContent(ideas, onIdeaClick)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(
                ideas.size,
                key = HotIdeasKeyFunction({ it.id }, ideas),
                contentType = HotIdeasContentTypeFunction(HotIdeasNullContentType, ideas),
            ) { content(this, it) }
        }
    }
}

/** Top strategy desks row with a follow toggle on each card. */
@Composable
fun TopFundsSection(
    funds: List<StrategyFund>,
    onViewAll: () -> Unit,
    onFundClick: (String) -> Unit,
    onFollowToggle: (String) -> Unit,
) {
    HomeCard("Top Strategy Desks", onAction = onViewAll) {
        if (funds.isEmpty()) EmptyNote("No desks to show yet.")
        val content = TopFundItem(funds, onFollowToggle, onFundClick)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Keyed by fund id, so a list holding the same desk twice would fail as a duplicate
            // key.
            items(funds.size, key = TopFundKey({ it.id }, funds), contentType = TopFundContentType(TopFundNoKey, funds)) { content(this, it) }
        }
    }
}

/** Desks the user does not follow yet. */
@Composable
fun RecommendedFundsSection(funds: List<RecommendedFundUi>, onDiscoverClick: () -> Unit, onFundDetailClick: (String) -> Unit) {
    HomeCard("Recommended for You", onAction = onDiscoverClick) {
        if (funds.isEmpty()) EmptyNote("No recommendations yet.")
        val content = RecommendedFundItem(funds, onFundDetailClick)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Keyed by recommended fund id, with the same uniqueness rule as the top desks.
            items(funds.size, key = RecommendedFundKey({ it.id }, funds), contentType = RecommendedFundContentType(RecommendedFundNoKey, funds)) { content(this, it) }
        }
    }
}

/** Desks the user follows, with their return and live trades. */
@Composable
fun FollowedFundsSection(followedFunds: List<FollowedFundUi>, onViewAll: () -> Unit, onFundClick: (String) -> Unit) {
    HomeCard("Followed Desks", onAction = onViewAll) {
        if (followedFunds.isEmpty()) EmptyNote("You follow no desks yet.")
        // A plain loop rather than a lazy row: every followed desk is composed at once, its return
        // colored by sign.
        followedFunds.forEach { f ->
            LabelValueRow(
                label = "${f.emoji} ${f.name} · ${f.liveTrades} live",
                value = signedPct(f.totalReturnPct),
                color = moveColor(f.totalReturnPct),
                onClick = { onFundClick(f.id) },
            )
        }
    }
}

/** Pointer to Discover for spreading capital across desks. */
@Composable
fun FundAllocationSummaryCard(onViewAll: () -> Unit) {
    HomeCard("Fund Allocation", onAction = onViewAll) {
        Text("Spread your paper capital across strategy desks from Discover.", color = TextSub, style = MaterialTheme.typography.bodySmall)
    }
}

/** Latest community posts. */
@Composable
fun CommunityBuzzSection(posts: List<CommunityBuzzUi>, onCommunityClick: () -> Unit) {
    HomeCard("Community Buzz", onAction = onCommunityClick) {
        if (posts.isEmpty()) EmptyNote("No community posts yet.")
        posts.forEach { p ->
            Column(Modifier.fillMaxWidth().clickable(onClick = onCommunityClick)) {
                Text("${p.userHandle} · ${p.channelName} · ${p.timeAgo}", color = TextMuted, style = MaterialTheme.typography.labelSmall)
                // The preview is cut to two lines with an ellipsis.
                Text(p.preview, color = TextPrimary, style = MaterialTheme.typography.bodySmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/** AI agent studies: symbol, direction, confidence and reasoning. */
@Composable
fun AiStudiesSection(aiRecommendations: List<AgentRecommendation>, aiStudiesLoaded: Boolean, onAiAssistantClick: () -> Unit) {
    HomeCard("AI Studies", onAction = onAiAssistantClick) {
        // aiStudiesLoaded separates a loaded but empty result from one that never arrived, and
        // picks the message.
        if (aiRecommendations.isEmpty()) {
            EmptyNote(if (aiStudiesLoaded) "No AI studies right now." else "AI studies are not available.")
        }
        aiRecommendations.forEach { r ->
            LabelValueRow(
                label = "${r.symbol} · ${r.agentType}",
                value = r.direction + (r.confidence?.let { " · %.0f%%".format(Locale.US, it) } ?: ""),
                color = if (r.direction.uppercase() in setOf("SHORT", "SELL", "BEARISH")) RedBear else GreenBull,
            )
            // Reasoning is limited to three lines with the default overflow and is omitted when
            // null.
            r.reasoning?.let { Text(it, color = TextSub, style = MaterialTheme.typography.bodySmall, maxLines = 3) }
        }
    }
}

/** Trending posts in a horizontal row. */
@Composable
fun TrendingPreviewSection(
    posts: List<TrendingPostUi>,
    onTrendingClick: () -> Unit,
    onTrendingDetailClick: (String) -> Unit,
    onSymbolClick: (String) -> Unit,
) {
    HomeCard("Trending", onAction = onTrendingClick) {
        if (posts.isEmpty()) EmptyNote("No trending posts yet.")
        // The detail callback is wrapped to send the post id; symbol taps are passed on unchanged.
        val content = TrendingPreviewItemContent(posts, { onTrendingDetailClick(it.id) }, onSymbolClick)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Posts are keyed by id, so ids must be unique within the list.
            items(posts.size, key = TrendingPostKey({ it.id }, posts), contentType = TrendingPostContentType(TrendingPostNoKey, posts)) { content(this, it) }
        }
    }
}

/** Trending posts as a full-width feed. */
@Composable
fun TrendingTabFeed(
    trendingPosts: List<TrendingPostUi>,
    onViewAll: () -> Unit,
    onPostClick: (String) -> Unit,
    onSymbolClick: (String) -> Unit,
) {
    HomeCard("Market News", onAction = onViewAll) {
        if (trendingPosts.isEmpty()) EmptyNote("No news yet.")
        // Every post is composed at once inside the card; TrendingPostOpenAction pairs the
        // callback with the post for its click.
        trendingPosts.forEach { post ->
            TrendingPostCard(post = post, onClick = TrendingPostOpenAction(onPostClick, post), onSymbolClick = onSymbolClick)
        }
    }
}

// ── Market cards ─────────────────────────────────────────────────────────────

/** Advances against declines, with India VIX when the strip has it. */
@Composable
fun MarketBreadthHealthCard(breadth: MarketBreadth, vixLtp: Double?, vixChgPct: Double?) {
    HomeCard("Market Breadth") {
        // An empty breadth replaces both the bar and the counts with the note; the VIX line below
        // does not depend on it.
        if (breadth.isEmpty) EmptyNote("Breadth is not available right now.")
        else {
            // The bar shows advances as a share of 100: advancePct 62.5 fills 0.625 of the width
            // in green, with the rest of the track in red.
            LinearProgressIndicator(
                progress = { (breadth.advancePct / 100.0).toFloat() },
                color = GreenBull,
                trackColor = RedBear,
                modifier = Modifier.fillMaxWidth(),
            )
            LabelValueRow("Advances / Declines / Unchanged", "${breadth.advances} / ${breadth.declines} / ${breadth.unchanged}")
        }
        // Shown whenever a VIX level exists; a missing change prints and colors as 0, and the
        // change is negated before moveColor, so a rising VIX takes the color of a fall.
        if (vixLtp != null) LabelValueRow("India VIX", "${price(vixLtp)}  ${signedPct(vixChgPct ?: 0.0)}", moveColor(-(vixChgPct ?: 0.0)))
    }
}

/** Weekly expected move of NIFTY from India VIX: VIX / √52 per cent of the index. */
@Composable
fun MarketVolatilityRegimeCard(strip: List<MarketStripRow>) {
    // The first strip row whose label contains VIX, in any case, is taken.
    val vix = strip.firstOrNull { it.label.contains("VIX", ignoreCase = true) }
    // The first NIFTY row without BANK wins, so strip order decides between NIFTY rows, such as a
    // sector index listed before the broad one.
    val nifty = strip.firstOrNull { it.label.contains("NIFTY", ignoreCase = true) && !it.label.contains("BANK", ignoreCase = true) }
    HomeCard("Volatility Regime") {
        if (vix == null) EmptyNote("India VIX is not available right now.")
        else {
            // Bands on the VIX close: below 13 is Calm, 13 up to just under 20 is Normal, and 20
            // and above is Elevated; e.g. 19.9 is Normal.
            val regime = when {
                vix.close < 13 -> "Calm"
                vix.close < 20 -> "Normal"
                else -> "Elevated"
            }
            // As with breadth, the VIX change is negated for its color.
            LabelValueRow("India VIX · $regime", "${price(vix.close)}  ${signedPct(vix.changePct)}", moveColor(-vix.changePct))
            // The annual VIX is scaled to one week by √52 ≈ 7.211: VIX 18 gives 18 / 7.211 ≈ 2.50
            // per cent.
            val weekMovePct = vix.close / sqrt(52.0)
            // With no NIFTY row the level is 0, so the point move is 0; with NIFTY at 22000 and
            // 2.50 per cent it is about 549 points.
            val level = nifty?.close ?: 0.0
            VolatilityRegimeContent(weekMovePct = weekMovePct, weekPts = level * weekMovePct / 100.0, nifty = level)
        }
    }
}

/** Cash-market FII and DII figures of the latest day. */
@Composable
fun MarketInstitutionalCard(flows: List<FiiDiiFlowRow>) {
    // Rows marked cash, or with no segment at all, count as the cash market; other segments are
    // left out.
    val cash = flows.filter { it.isCash || it.segment.isBlank() }
    // The latest day is the greatest date by its natural order; it is null when no cash rows
    // exist, which also drops the subtitle.
    val latest = cash.maxOfOrNull { it.date }
    HomeCard("Institutional Activity", subtitle = latest?.let { "₹ crore · $it" }) {
        if (latest == null) EmptyNote("FII / DII flows are not available right now.")
        // Every cash row of that day is listed, none when latest is null; net is signed with
        // grouping and two decimals, e.g. -1234.5 gives -1,234.50.
        cash.filter { it.date == latest }.forEach { row ->
            LabelValueRow(
                "${row.participant}  buy ${price(row.buyAmount)} · sell ${price(row.sellAmount)}",
                "%+,.2f".format(Locale.US, row.net),
                moveColor(row.net),
            )
        }
    }
}

/** Daily FII and DII net cash flows, latest day first. */
@Composable
fun FiiDiiFlowHistoryCard(flows: List<FiiDiiFlowRow>) {
    // Cash rows are grouped per date; after upper-casing the participant, FII and FPI rows add
    // into one FII figure and DII rows into another, and other participants are not counted. The
    // total is the sum of the two Float figures, and days sort newest first by the natural order
    // of dayLabel.
    val days = flows.filter { it.isCash || it.segment.isBlank() }
        .groupBy { it.date }
        .map { (date, rows) ->
            val fii = rows.filter { it.participant.uppercase() in setOf("FII", "FPI") }.sumOf { it.net }.toFloat()
            val dii = rows.filter { it.participant.uppercase() == "DII" }.sumOf { it.net }.toFloat()
            FiiDiiDayFlow(dayLabel = date, fiiNet = fii, diiNet = dii, totalNet = fii + dii)
        }
        .sortedByDescending { it.dayLabel }
    HomeCard("FII / DII Flow History", subtitle = "Net, ₹ crore") {
        if (days.isEmpty()) EmptyNote("No flow history yet.")
        // Only the ten most recent days are shown; figures are signed with grouping and no
        // decimals, e.g. 1234.6 prints as +1,235.
        days.take(10).forEach { d ->
            LabelValueRow(
                "${d.dayLabel}  FII ${"%+,.0f".format(Locale.US, d.fiiNet)} · DII ${"%+,.0f".format(Locale.US, d.diiNet)}",
                "%+,.0f".format(Locale.US, d.totalNet),
                moveColor(d.totalNet.toDouble()),
            )
        }
    }
}

/** Global indices and cues. */
@Composable
fun GlobalMarketsCard(assets: List<GlobalMarketAsset>) {
    HomeCard("Global Markets") {
        if (assets.isEmpty()) EmptyNote("Global cues are not available right now.")
        // Price and change are shown as the text received; the color comes from isPositive, not
        // from the text.
        assets.forEach { a ->
            LabelValueRow(a.name, "${a.price}  ${a.change}", if (a.isPositive) GreenBull else RedBear)
        }
    }
}

/** Sectors from the strongest to the weakest. */
@Composable
fun MarketSectorRotationCard(sectors: List<SectorData>) {
    HomeCard("Sector Rotation") {
        if (sectors.isEmpty()) EmptyNote("Sector performance is not available right now.")
        // Sorted on each composition from the strongest change; equal changes keep their input
        // order, since the sort is stable.
        sectors.sortedByDescending { it.changePct }.forEach { s ->
            LabelValueRow(s.sector, signedPct(s.changePct), moveColor(s.changePct))
        }
    }
}

/** The strongest and the weakest sectors of the day. */
@Composable
fun SectorPulseCard(sectors: List<SectorData>) {
    // Sorted once per composition: the first entry is the leader and the last the laggard.
    val sorted = sectors.sortedByDescending { it.changePct }
    HomeCard("Sector Pulse") {
        if (sorted.isEmpty()) EmptyNote("Sector performance is not available right now.")
        else {
            // With a single sector, both rows name the same one.
            LabelValueRow("Leading · ${sorted.first().sector}", signedPct(sorted.first().changePct), moveColor(sorted.first().changePct))
            LabelValueRow("Lagging · ${sorted.last().sector}", signedPct(sorted.last().changePct), moveColor(sorted.last().changePct))
        }
    }
}

/** Top gainers and losers side by side. */
@Composable
fun MoversDashboardCard(gainers: List<StockResult>, losers: List<StockResult>, onStockClick: (String) -> Unit, onViewAll: () -> Unit) {
    HomeCard("Top Movers", onAction = onViewAll) {
        if (gainers.isEmpty() && losers.isEmpty()) EmptyNote("Movers are not available right now.")
        gainers.forEach { MoverLine(it, onStockClick) }
        // The divider appears only when both lists have rows; gainers are listed above losers.
        if (gainers.isNotEmpty() && losers.isNotEmpty()) HorizontalDivider(color = StrokeSoft)
        losers.forEach { MoverLine(it, onStockClick) }
    }
}

/** Movers by category: gainers, losers, volume buzzers, 52-week highs. */
@Composable
fun MarketMoversScreenerCard(gainers: List<StockResult>, losers: List<StockResult>, mostActive: List<StockResult>, onStockClick: (String) -> Unit) {
    // The chosen tab is remembered, so it resets to GAINERS once the card leaves composition.
    var tab by remember { mutableStateOf(MoverTabCategory.GAINERS) }
    // The rows follow the tab; HIGH_52W always yields an empty list, which shows the note.
    val rows = when (tab) {
        MoverTabCategory.GAINERS -> gainers
        MoverTabCategory.LOSERS -> losers
        MoverTabCategory.VOLUME_BUZZERS -> mostActive
        // The movers feed carries no 52-week figures.
        MoverTabCategory.HIGH_52W -> emptyList()
    }
    HomeCard("Market Movers") {
        // The tab index is the enum ordinal, which matches the order the tabs are drawn from
        // entries below.
        ScrollableTabRow(selectedTabIndex = tab.ordinal, edgePadding = 0.dp, containerColor = BgSurface) {
            // Tab text is the enum name with underscores turned to spaces, e.g. VOLUME_BUZZERS
            // reads VOLUME BUZZERS.
            MoverTabCategory.entries.forEach { t ->
                Tab(selected = t == tab, onClick = { tab = t }, text = { Text(t.name.replace('_', ' ')) })
            }
        }
        if (rows.isEmpty()) EmptyNote("Nothing in this list right now.")
        // All rows are composed at once, not lazily.
        rows.forEach { MoverLine(it, onStockClick) }
    }
}
